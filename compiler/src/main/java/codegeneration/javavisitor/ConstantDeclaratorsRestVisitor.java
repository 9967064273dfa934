/*
 * Visitor for the remainder of the first constant in a constant declaration list. Callbacks exist
 * only for ConstantDeclaratorRestNode, none for the later ConstantDeclarator entries. Because
 * begin, visit and end all throw UnsupportedOperationException, no constant in the list is
 * processed here.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.ConstantDeclaratorRestNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractConstantDeclaratorsRestVisitor;

/**
 * Identified as terminal
 * ConstantDeclaratorsRest -> ConstantDeclaratorRest (',' ConstantDeclarator)*
 */
public class ConstantDeclaratorsRestVisitor
        extends AbstractConstantDeclaratorsRestVisitor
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
