/*
 * Visitor for one extra parameter type in a closure type declaration, received as a TypeNode. Its
 * begin, visit and end callbacks all throw UnsupportedOperationException, and the class keeps no
 * state, so nothing about the parameter is recorded.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClosureTypeFormalParamVisitor;

/**
 * Identified as terminal
 * ClosureTypeFormalParam -> ',' basicType typeTails
 */
public class ClosureTypeFormalParamVisitor
        extends AbstractClosureTypeFormalParamVisitor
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
