/*
 * Declares the hooks a code-generation visitor for a switch block statement group must implement,
 * covering two node types: switch labels and block statements. Each type gets begin, visit and
 * end. Only visit returns a Visitor, and all three may throw CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.BlockStatementsNode;
import abstractsyntaxtree.SwitchLabelsNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractSwitchBlockStatementGroupVisitor extends Visitor
{  
    public abstract void begin( SwitchLabelsNode node ) throws CompilerException;

    public abstract void begin( BlockStatementsNode node )
     throws CompilerException;


    /**
     * Each visit overload returns a Visitor object, which lets an implementation hand back a
     * different visitor than itself.
     */
    public abstract Visitor visit( SwitchLabelsNode node )
     throws CompilerException;

    public abstract Visitor visit( BlockStatementsNode node )
     throws CompilerException;


    public abstract void end( SwitchLabelsNode node )
     throws CompilerException;

    public abstract void end( BlockStatementsNode node ) throws CompilerException;

}
