/*
 * Visitor for one named constant; only its ConstantDeclaratorRestNode has callbacks, since the
 * identifier is not passed as a separate node. Each of begin, visit and end throws
 * UnsupportedOperationException, so no ConstantDeclaratorRestVisitor is reached through here.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.ConstantDeclaratorRestNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractConstantDeclaratorVisitor;

/**
 * Identified as terminal
 * ConstantDeclarator -> Identifier ConstantDeclaratorRest
 */
public class ConstantDeclaratorVisitor
        extends AbstractConstantDeclaratorVisitor
{
    @Override
    public void begin(ConstantDeclaratorRestNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ConstantDeclaratorRestNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ConstantDeclaratorRestNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
