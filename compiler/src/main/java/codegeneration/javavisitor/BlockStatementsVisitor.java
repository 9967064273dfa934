/*
 * Visitor for BlockStatementNode children. Its begin, visit and end callbacks all throw
 * UnsupportedOperationException, and the class keeps no state, so a failure leaves nothing
 * half-built.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.BlockStatementNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractBlockStatementsVisitor;

public class BlockStatementsVisitor
        extends AbstractBlockStatementsVisitor
{
    @Override
    public void begin(BlockStatementNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(BlockStatementNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(BlockStatementNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
