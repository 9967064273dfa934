/*
 * Visitor for the ExpressionNode inside an Expression1Rest part; its begin, visit and end
 * callbacks all throw UnsupportedOperationException. Expression1Visitor returns null for
 * Expression1RestNode rather than an instance of this class.
 */
package codegeneration.javavisitor.expression;

import abstractsyntaxtree.ExpressionNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractExpression1RestVisitor;

public class Expression1RestVisitor extends AbstractExpression1RestVisitor {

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
