/*
 * Visitor for a closure variable's type declaration, with one callback set for the leading
 * TypeNode and one for each ClosureTypeFormalParamNode that follows. All six callbacks throw
 * UnsupportedOperationException, so neither the type nor any parameter type reaches a child
 * visitor.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.ClosureTypeFormalParamNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClosureTypeDecVisitor;

/**
 * Identified as terminal
 * ClosureTypeDec -> basicType typeTails (ClosureTypeFormalParam)*
 * This is used to declare a variable for a Closure.
 */
public class ClosureTypeDecVisitor
        extends AbstractClosureTypeDecVisitor
{
    @Override
    public void begin(TypeNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(ClosureTypeFormalParamNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(TypeNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * No ClosureTypeFormalParamVisitor is returned for a parameter type.
     */
    @Override
    public Visitor visit(ClosureTypeFormalParamNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(TypeNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ClosureTypeFormalParamNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
