/*
 * Declares the hooks for a switch label, which is either an expression or an enum constant name.
 * Each of the two node types gets begin, visit and end, and every hook may throw
 * CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.EnumConstantNameNode;
import abstractsyntaxtree.ExpressionNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractSwitchLabelVisitor extends Visitor
{  
    public abstract void begin( ExpressionNode node )
        throws CompilerException;

    public abstract void begin( EnumConstantNameNode node )
        throws CompilerException;


    public abstract Visitor visit( ExpressionNode node )
        throws CompilerException;


    /**
     * Unlike the expression overload, this visit returns void, so an implementation has no Visitor
     * to hand back for an enum constant name.
     */
    public abstract void visit( EnumConstantNameNode node )
        throws CompilerException;


    public abstract void end( ExpressionNode node )
       throws CompilerException;

    public abstract void end( EnumConstantNameNode node )
       throws CompilerException;

}
