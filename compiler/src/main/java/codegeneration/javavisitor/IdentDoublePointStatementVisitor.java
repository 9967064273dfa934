/*
 * Rejects statement nodes: begin, visit and end each throw UnsupportedOperationException for a
 * StatementNode. The class holds no state, so nothing is written, and the exception propagates to
 * the caller of the first handler.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.StatementNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractIdentDoublePointStatementVisitor;

public class IdentDoublePointStatementVisitor
  extends AbstractIdentDoublePointStatementVisitor
{
    @Override
    public void begin(StatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(StatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(StatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
