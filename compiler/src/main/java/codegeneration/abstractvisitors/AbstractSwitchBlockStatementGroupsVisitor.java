/*
 * Declares three abstract hooks for a switch block statement group node: begin, visit and end.
 * Only visit returns a Visitor, and each hook may throw CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.SwitchBlockStatementGroupNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractSwitchBlockStatementGroupsVisitor extends Visitor
{  
    public abstract void begin( SwitchBlockStatementGroupNode node )
     throws CompilerException;


    public abstract Visitor visit( SwitchBlockStatementGroupNode node )
     throws CompilerException;


    public abstract void end( SwitchBlockStatementGroupNode node )
     throws CompilerException;

}
