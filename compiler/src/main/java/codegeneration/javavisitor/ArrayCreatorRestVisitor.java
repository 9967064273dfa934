/*
 * Visitor for ArrayCreatorRest. One begin, visit and end overload takes ArrayInitializerNode,
 * matching the initializer form, and one takes ExpressionNode, matching the dimension-expression
 * form. All six callbacks throw UnsupportedOperationException, so either form fails as soon as it
 * reaches this visitor.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.ArrayInitializerNode;
import abstractsyntaxtree.ExpressionNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractArrayCreatorRestVisitor;

/**
 * Identified as terminal
 * ArrayCreatorRest -> '[]'* ArrayInitializer
 * ArrayCreatorRest -> '[' expression ']' ('[' expression ']')* '[]'*
 */
public class ArrayCreatorRestVisitor
        extends AbstractArrayCreatorRestVisitor
{
    @Override
    public void begin(ArrayInitializerNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(ExpressionNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ArrayInitializerNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Reached for each bracketed dimension expression; it throws rather than returning a child
     * visitor, so no dimension size is generated here.
     */
    @Override
    public Visitor visit(ExpressionNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ArrayInitializerNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ExpressionNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
