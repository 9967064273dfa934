package codegeneration.javavisitor;

import abstractsyntaxtree.TypeArgumentsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractDotIdentifierTypeArgumentsHelperVisitor;

/**
 * Identified as terminal
 * This is the terminal that is '<' typeArguments '>'* when used after the dot DotIdentifierTypeArguments -> '<' typeArguments '>'*
 */
public class DotIdentifierTypeArgumentsHelperVisitor
        extends AbstractDotIdentifierTypeArgumentsHelperVisitor
{
    /**
     * The '<' typeArguments '>' group may repeat, so these callbacks can run several times per
     * dotted identifier. Each throws UnsupportedOperationException.
     */
    @Override
    public void begin(TypeArgumentsNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(TypeArgumentsNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(TypeArgumentsNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
