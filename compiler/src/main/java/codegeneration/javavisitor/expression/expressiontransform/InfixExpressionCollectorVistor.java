/*
 * Accumulates entries across the whole walk into one public list that the caller reads afterwards.
 */
package codegeneration.javavisitor.expression.expressiontransform;

import abstractsyntaxtree.Expression2RestNode;

import codegeneration.Visitor;

import java.util.LinkedList;
import java.util.List;

/**
 * Collects the first InfixOpExpression3Node of every visited Expression2RestNode into a list.
 */
class InfixExpressionCollectorVistor extends Visitor {

    public List<Expression2RestNode.InfixOpExpression3Node> infixList;

    public InfixExpressionCollectorVistor() {
        infixList = new LinkedList();
    }

    @Override
    public Visitor visit(Expression2RestNode node) {
        List<Expression2RestNode.InfixOpExpression3Node> ilist = node.getInfixList();
        // A null infix list is skipped, but an empty non-null list would make get(0) throw
        // IndexOutOfBoundsException; returning this keeps nested rest nodes adding to the same
        // list.
        if (ilist != null) {
            infixList.add(ilist.get(0));
        }
        return this;
    }

}
