package codegeneration.abstractvisitors;

import abstractsyntaxtree.TypeSwitchBlocksNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

/**
 * Declares begin, visit and end for the blocks node of a type switch statement. Only visit returns
 * a Visitor, and any of the three may throw CompilerException.
 */
public abstract class AbstractTypeSwitchStatementVisitor extends Visitor
{
    public abstract void begin( TypeSwitchBlocksNode node )
     throws CompilerException;


    public abstract Visitor visit( TypeSwitchBlocksNode node )
     throws CompilerException;


    public abstract void end( TypeSwitchBlocksNode node )
     throws CompilerException;

}
