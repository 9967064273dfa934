/*
 * Makes concrete subclasses implement begin, visit and end for ExpressionNode by turning those
 * inherited Visitor callbacks abstract. Every other node type keeps the handling Visitor gives it.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ExpressionNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractArgumentsVisitor extends Visitor {


    @Override
    public abstract void begin(ExpressionNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(ExpressionNode node) throws CompilerException;

    @Override
    public abstract void end(ExpressionNode node) throws CompilerException;

}
