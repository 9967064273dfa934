/*
 * Visitor for a closure's declared return type, given as a TypeNode that may name void. Its begin,
 * visit and end callbacks all throw UnsupportedOperationException, so no return type, void
 * included, is resolved through this visitor.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClosureReturnVisitor;

/**
 * Identified as terminal
 * ClosureReturn -> basicType typeTails
 * basicType includes void
 */
public class ClosureReturnVisitor
        extends AbstractClosureReturnVisitor
{
    @Override
    public void begin(TypeNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(TypeNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(TypeNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
