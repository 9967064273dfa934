/*
 * Visitor for a synchronized statement, made of the parenthesized lock expression followed by the
 * guarded block. All six callbacks throw UnsupportedOperationException, so no instructions are
 * produced here. StatementVisitor returns null for synchronized statements instead of creating
 * this class.
 */
package codegeneration.javavisitor.statement;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.ParExpressionNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractSynchronizedStatementVisitor;

public class SynchronizedStatementVisitor extends AbstractSynchronizedStatementVisitor {

    @Override
    public void begin(ParExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(BlockNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ParExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(BlockNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ParExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(BlockNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
