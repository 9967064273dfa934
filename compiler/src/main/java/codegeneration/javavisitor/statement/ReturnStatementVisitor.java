/*
 * Receives begin, visit and end calls for the ExpressionNode of a return statement. All three
 * throw the unchecked UnsupportedOperationException, so generation halts at the first returned
 * expression it meets.
 */
package codegeneration.javavisitor.statement;

import abstractsyntaxtree.ExpressionNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractReturnStatementVisitor;

public class ReturnStatementVisitor extends AbstractReturnStatementVisitor {

    @Override
    public void begin(ExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
