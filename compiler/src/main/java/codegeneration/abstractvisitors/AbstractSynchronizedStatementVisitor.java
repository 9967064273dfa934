/*
 * Declares the hooks for a synchronized statement, covering its parenthesised expression and its
 * block. Each node type gets begin, visit and end. Only visit returns a Visitor, and every hook
 * may throw CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.ParExpressionNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractSynchronizedStatementVisitor extends Visitor
{
    public abstract void begin( ParExpressionNode parExpressionNode )
        throws CompilerException;

    public abstract void begin( BlockNode node )
        throws CompilerException;


    public abstract Visitor visit( ParExpressionNode parExpressionNode )
     throws CompilerException;


    public abstract Visitor visit( BlockNode node )
     throws CompilerException;


    public abstract void end( ParExpressionNode parExpressionNode )
        throws CompilerException;

    public abstract void end( BlockNode node )
        throws CompilerException;

}
