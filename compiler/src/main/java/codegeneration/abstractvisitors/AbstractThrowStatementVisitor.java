/*
 * Declares begin, visit and end for the expression of a throw statement. Any of them may throw
 * CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ExpressionNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractThrowStatementVisitor extends Visitor
{
    public abstract void begin( ExpressionNode node ) throws CompilerException;

    public abstract Visitor visit( ExpressionNode node ) throws CompilerException;

    public abstract void end( ExpressionNode node ) throws CompilerException;

}
