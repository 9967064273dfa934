/*
 * Code-generation visitor for the Arguments production, taking its ExpressionNode children through
 * the begin, visit and end callbacks. Each of the three throws UnsupportedOperationException, so
 * any traversal that hands an argument expression to this visitor stops with that unchecked
 * exception.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.ExpressionNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractArgumentsVisitor;

/**
 * Identified as terminal
 * Arguments -> '(' ExpressionList? ')'
 * Arguments -> '(' lambdaExpression ')'
 */
public class ArgumentsVisitor
        extends AbstractArgumentsVisitor
{
    @Override
    public void begin(ExpressionNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ExpressionNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ExpressionNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
