/*
 * Declares the hooks for the blocks of a type switch, covering a type switch block node and a
 * plain block node. Each has begin, visit and end. Only visit returns a Visitor, and every hook
 * may throw CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.TypeSwitchBlockNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractTypeSwitchBlocksVisitor extends Visitor
{  
    public abstract void begin( TypeSwitchBlockNode node ) throws CompilerException;

    public abstract void begin( BlockNode node )
     throws CompilerException;


    public abstract Visitor visit( TypeSwitchBlockNode node )
     throws CompilerException;

    public abstract Visitor visit( BlockNode node )
     throws CompilerException;


    public abstract void end( TypeSwitchBlockNode node )
     throws CompilerException;

    public abstract void end( BlockNode node ) throws CompilerException;

}
