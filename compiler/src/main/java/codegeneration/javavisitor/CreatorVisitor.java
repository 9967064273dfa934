/*
 * Visitor for the part of an object or array creation after new. It has begin, visit and end
 * overloads for explicit type arguments, for the created name, and for the class or array
 * remainder that selects which of the two forms is built. All twelve callbacks throw
 * UnsupportedOperationException, and the class keeps no fields, so neither object nor array
 * creation is generated through this visitor.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.ArrayCreatorRestNode;
import abstractsyntaxtree.ClassCreatorRestNode;
import abstractsyntaxtree.CreatedNameNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractCreatorVisitor;

/**
 * Identified as terminal
 * Creator -> ('<' NonWildcardTypeArguments '>')? CreatedName ClassCreatorRest
 * Creator -> CreatedName ArrayCreatorRest
 */
public class CreatorVisitor
        extends AbstractCreatorVisitor
{
    @Override
    public void begin(NonWildcardTypeArgumentsNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(CreatedNameNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(ClassCreatorRestNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(ArrayCreatorRestNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Explicit type arguments before the created name get no child visitor either.
     */
    @Override
    public Visitor visit(NonWildcardTypeArgumentsNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(CreatedNameNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Class-creation remainder: no child visitor is returned, so the rest of an object creation is
     * not descended.
     */
    @Override
    public Visitor visit(ClassCreatorRestNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Array-creation remainder: throwing here means no ArrayCreatorRestVisitor is created for the
     * dimensions or the initializer.
     */
    @Override
    public Visitor visit(ArrayCreatorRestNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(NonWildcardTypeArgumentsNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(CreatedNameNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ClassCreatorRestNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ArrayCreatorRestNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
