/*
 * Visitor for the tail of an Expression2: an infix operator, the Expression3 operand and a type
 * node. Each begin, visit and end callback throws UnsupportedOperationException.
 * Expression2Visitor returns null for Expression2RestNode rather than an instance of this class.
 */
package codegeneration.javavisitor.expression;

import abstractsyntaxtree.Expression3Node;
import abstractsyntaxtree.InfixOpNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractExpression2RestVisitor;

public class Expression2RestVisitor extends AbstractExpression2RestVisitor {

    @Override
    public void begin(Expression3Node visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(InfixOpNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(TypeNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(Expression3Node visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This visit is void, so the parent type gives the infix operator itself no child visitor;
     * here it throws like the rest.
     */
    @Override
    public void visit(InfixOpNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The visits for the operand and the type throw before returning, so neither receives a child
     * visitor.
     */
    @Override
    public Visitor visit(TypeNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(Expression3Node visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(InfixOpNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The end callbacks throw too, for all three node types, so no step after a visit completes
     * normally.
     */
    @Override
    public void end(TypeNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
