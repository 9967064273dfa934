/*
 * Visitor for an Et1Node and the expression parts it can hold: Expression3, Expression2Rest,
 * Expression1Rest, assignment-operator and Expression1 nodes. Each begin, visit and end override
 * throws UnsupportedOperationException, so reaching any of these six node types through this class
 * aborts the traversal with that exception. It takes no ClassFile or MethodInfo, unlike
 * ExpressionVisitor and the visitors that ExpressionVisitor creates.
 */
package codegeneration.javavisitor.expression;

import abstractsyntaxtree.AssignmentOperatorNode;
import abstractsyntaxtree.Et1Node;
import abstractsyntaxtree.Expression1Node;
import abstractsyntaxtree.Expression1RestNode;
import abstractsyntaxtree.Expression2RestNode;
import abstractsyntaxtree.Expression3Node;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractEt1Visitor;

public class Et1Visitor extends AbstractEt1Visitor {

    @Override
    public void begin(Expression3Node visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(Expression2RestNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(Expression1RestNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(AssignmentOperatorNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(Expression1Node visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(Et1Node visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(Expression3Node visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(Expression2RestNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(Expression1RestNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This visit is void, as in ExpressionVisitor and Expression3Visitor, so the parent type gives
     * an assignment operator no slot for a child visitor.
     */
    @Override
    public void visit(AssignmentOperatorNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(Expression1Node visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Throws before any visitor for a nested Et1Node could be returned, so the nesting is never
     * descended through this class.
     */
    @Override
    public Visitor visit(Et1Node visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(Expression3Node visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(Expression2RestNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(Expression1RestNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(AssignmentOperatorNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(Expression1Node visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The end callbacks throw as well, so no finishing step runs on this visitor for any of the
     * six node types.
     */
    @Override
    public void end(Et1Node visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
