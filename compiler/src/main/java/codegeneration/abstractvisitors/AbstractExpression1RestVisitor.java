/*
 * Narrows codegeneration.Visitor to one node type: concrete subclasses must implement begin, visit
 * and end for ExpressionNode, all three re-declared here as abstract.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ExpressionNode;

public abstract class AbstractExpression1RestVisitor extends codegeneration.Visitor {
    @Override
    public abstract void begin(ExpressionNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(ExpressionNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(ExpressionNode node) throws exceptions.CompilerException;

}
