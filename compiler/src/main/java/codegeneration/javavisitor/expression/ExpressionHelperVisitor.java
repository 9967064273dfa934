/*
 * Visitor for an ExpressionHelperNode and the ExpressionNode it can contain. Each begin, visit and
 * end callback for both node types throws UnsupportedOperationException, so it returns no visitor
 * and keeps no state. Handing it either node ends the traversal with that exception. Unlike
 * ExpressionVisitor and the visitors that ExpressionVisitor creates, it takes no ClassFile or
 * MethodInfo.
 */
package codegeneration.javavisitor.expression;

import abstractsyntaxtree.ExpressionHelperNode;
import abstractsyntaxtree.ExpressionNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractExpressionHelperVisitor;

public class ExpressionHelperVisitor extends AbstractExpressionHelperVisitor {

    @Override
    public void begin(ExpressionNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(ExpressionHelperNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ExpressionNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ExpressionHelperNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ExpressionNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ExpressionHelperNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
