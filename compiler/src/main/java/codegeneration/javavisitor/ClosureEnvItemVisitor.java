/*
 * Visitor for one closure environment entry, pairing the declared type, seen through TypeNode
 * callbacks, with the captured Expression, seen through ExpressionNode callbacks. All six
 * callbacks throw UnsupportedOperationException, so neither the type nor the value of an entry is
 * processed.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClosureEnvItemVisitor;

/**
 * Identified as terminal
 * ClosureEnvItem -> 'final'* basicType typeTails (',' basicType typeTails)* Expression
 */
public class ClosureEnvItemVisitor
        extends AbstractClosureEnvItemVisitor
{
    @Override
    public void begin(TypeNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(ExpressionNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(TypeNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * No child visitor is returned, so the captured expression is never generated from here.
     */
    @Override
    public Visitor visit(ExpressionNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(TypeNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ExpressionNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
