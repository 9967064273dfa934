/*
 * Visitor for a type bound of the form extends ReferenceType. Its begin, visit and end callbacks
 * for ReferenceTypeNode all throw UnsupportedOperationException, so a bounded type stops code
 * generation when it reaches here.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.ReferenceTypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractBoundVisitor;

/**
 * Identified as terminal
 * 'extends' ReferenceType
 */
public class BoundVisitor
        extends AbstractBoundVisitor
{
    @Override
    public void begin(ReferenceTypeNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ReferenceTypeNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ReferenceTypeNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
