/*
 * Receives begin, visit and end calls for each StatementExpressionNode in a for-loop update part.
 * All three throw UnsupportedOperationException, so no update expression produces instructions
 * here.
 */
package codegeneration.javavisitor.statement;

import abstractsyntaxtree.StatementExpressionNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractForUpdateVisitor;

public class ForUpdateVisitor extends AbstractForUpdateVisitor {

    @Override
    public void begin(StatementExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(StatementExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(StatementExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
