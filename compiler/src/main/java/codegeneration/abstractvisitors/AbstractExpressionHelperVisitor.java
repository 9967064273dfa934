/*
 * Requires concrete subclasses to implement begin, visit and end for both ExpressionNode and
 * ExpressionHelperNode by re-declaring the six inherited codegeneration.Visitor overloads as
 * abstract. Both visit overloads return a codegeneration.Visitor, and the class keeps no state.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ExpressionHelperNode;
import abstractsyntaxtree.ExpressionNode;

public abstract class AbstractExpressionHelperVisitor extends codegeneration.Visitor {
    @Override
    public abstract void begin(ExpressionNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(ExpressionHelperNode node) throws exceptions.CompilerException;

    @Override
    public abstract codegeneration.Visitor visit(ExpressionNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(ExpressionHelperNode node) throws exceptions.CompilerException;

    @Override
    public abstract void end(ExpressionNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(ExpressionHelperNode node) throws exceptions.CompilerException;

}
