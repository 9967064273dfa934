/*
 * Visitor for the expression of a throw statement. Its begin, visit and end callbacks each throw
 * UnsupportedOperationException, so this class adds no instructions and keeps no state.
 */
package codegeneration.javavisitor.statement;

import abstractsyntaxtree.ExpressionNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractThrowStatementVisitor;

public class ThrowStatementVisitor extends AbstractThrowStatementVisitor {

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
