/*
 * Receives begin, visit and end calls for each StatementExpressionNode in a for-loop init part.
 * All three throw UnsupportedOperationException, so no init expression is turned into instructions
 * here.
 */
package codegeneration.javavisitor.statement;

import abstractsyntaxtree.StatementExpressionNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractForInitVisitor;

public class ForInitVisitor extends AbstractForInitVisitor {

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
