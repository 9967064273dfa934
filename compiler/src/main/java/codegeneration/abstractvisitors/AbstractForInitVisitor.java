/*
 * Narrows codegeneration.Visitor to StatementExpressionNode, re-declaring its begin, visit and end
 * overloads as abstract so each concrete subclass must implement all three.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.StatementExpressionNode;

public abstract class AbstractForInitVisitor extends codegeneration.Visitor {
    @Override
    public abstract void begin(StatementExpressionNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(StatementExpressionNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(StatementExpressionNode node) throws exceptions.CompilerException;

}
