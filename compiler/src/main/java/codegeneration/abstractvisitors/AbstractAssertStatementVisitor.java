/*
 * Requires concrete subclasses to implement the begin, visit and end callbacks for ExpressionNode,
 * which it re-declares abstract. All other Visitor callbacks keep their inherited behaviour.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ExpressionNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractAssertStatementVisitor extends Visitor {


    @Override
    public abstract void begin(ExpressionNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(ExpressionNode node) throws CompilerException;

    @Override
    public abstract void end(ExpressionNode node) throws CompilerException;

}
