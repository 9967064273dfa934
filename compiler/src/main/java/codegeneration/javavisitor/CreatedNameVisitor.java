/*
 * Visitor for the type name after new, taking a BasicTypeNode and an optional
 * TypeArgumentsOrDiamondNode. All six callbacks throw UnsupportedOperationException, so neither
 * the base type nor its type arguments are resolved.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.BasicTypeNode;
import abstractsyntaxtree.TypeArgumentsOrDiamondNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractCreatedNameVisitor;

/**
 * Identified as terminal
 * CreatedName -> BasicType (TypeArgumentsOrDiamond (CreatedName)?)?
 */
public class CreatedNameVisitor
        extends AbstractCreatedNameVisitor
{
    @Override
    public void begin(TypeArgumentsOrDiamondNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(BasicTypeNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(TypeArgumentsOrDiamondNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Unlike the visit for type arguments, this overload returns void, so it declares no child
     * visitor for the basic type.
     */
    @Override
    public void visit(BasicTypeNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(TypeArgumentsOrDiamondNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(BasicTypeNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
