/*
 * Declares the same abstract StatementExpressionNode hooks as AbstractForInitVisitor, but as a
 * separate class, so a subclass of one is not a subtype of the other.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.StatementExpressionNode;

public abstract class AbstractForUpdateVisitor extends codegeneration.Visitor {
    @Override
    public abstract void begin(StatementExpressionNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(StatementExpressionNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(StatementExpressionNode node) throws exceptions.CompilerException;

}
