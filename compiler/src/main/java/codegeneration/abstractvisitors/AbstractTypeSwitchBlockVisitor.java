/*
 * Declares the hooks for one type switch block, covering its type switch label and its block. Each
 * of the two node types has begin, visit and end. Only visit returns a Visitor, and all may throw
 * CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.TypeSwitchLabelNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractTypeSwitchBlockVisitor extends Visitor
{  
    public abstract void begin( TypeSwitchLabelNode node ) throws CompilerException;

    public abstract void begin( BlockNode node )
     throws CompilerException;


    public abstract Visitor visit( TypeSwitchLabelNode node )
     throws CompilerException;

    public abstract Visitor visit( BlockNode node )
     throws CompilerException;


    public abstract void end( TypeSwitchLabelNode node )
     throws CompilerException;

    public abstract void end( BlockNode node ) throws CompilerException;

}
