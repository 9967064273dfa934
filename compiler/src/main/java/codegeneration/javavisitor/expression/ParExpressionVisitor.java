/*
 * Visitor for the ExpressionNode inside a ParExpressionNode; begin, visit and end each throw
 * UnsupportedOperationException. PrimaryVisitor returns null for ParExpressionNode rather than
 * creating this class.
 */
package codegeneration.javavisitor.expression;

import abstractsyntaxtree.ExpressionNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractParExpressionVisitor;

public class ParExpressionVisitor extends AbstractParExpressionVisitor {

    @Override
    public void begin(ExpressionNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ExpressionNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ExpressionNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
