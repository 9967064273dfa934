/*
 * Declares, as abstract, the begin, visit and end hooks for TypeNode and ExpressionNode children.
 * A concrete subclass must therefore give all six its own bodies, even where Visitor supplies one.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractClosureEnvItemVisitor extends Visitor {
    @Override
    public abstract void begin(TypeNode typeNode) throws CompilerException;

    @Override
    public abstract void begin(ExpressionNode expressionNode) throws CompilerException;

    @Override
    public abstract Visitor visit(TypeNode typeNode) throws CompilerException;

    @Override
    public abstract Visitor visit(ExpressionNode expressionNode) throws CompilerException;

    @Override
    public abstract void end(TypeNode typeNode) throws CompilerException;

    @Override
    public abstract void end(ExpressionNode expressionNode) throws CompilerException;
}
