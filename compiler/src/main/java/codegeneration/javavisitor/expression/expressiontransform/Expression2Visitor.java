/*
 * Chooses how an Expression3 operand is compiled depending on whether the node has an assignment,
 * building an Expression3Visitor that shares the environment and operator deque.
 */
package codegeneration.javavisitor.expression.expressiontransform;

import abstractsyntaxtree.Expression2RestNode;
import abstractsyntaxtree.Expression3Node;
import abstractsyntaxtree.InfixOpNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractExpression2Visitor;
import codegeneration.environment.ExpressionEnvironment;

import java.util.Deque;

class Expression2Visitor extends AbstractExpression2Visitor {
    private final ExpressionEnvironment env;
    private final Deque<InfixOpNode.InfixOps> stack;
    private final boolean hasDup;
    public Expression2Visitor(ExpressionEnvironment env, Deque<InfixOpNode.InfixOps> stack, boolean hasDup) {
        this.env      = env;
        this.stack    = stack;
        this.hasDup   = hasDup;
    }
    @Override
    public void begin(Expression3Node node) {
    }
    @Override
    public void begin(Expression2RestNode node) {
    }

    @Override
    public Visitor visit(Expression3Node node) {
        // An assignment target is visited as an LVALUE and keeps the incoming hasDup; any other
        // operand is an RVALUE with hasDup forced to false. Both use the four-argument
        // constructor, which also writes the caller type into env.expressionType.
        if(node.hasAssignment()) {
            return new Expression3Visitor(Expression3Visitor.ExpressionType.LVALUE, env, stack, hasDup);
        } else {
            return new Expression3Visitor(Expression3Visitor.ExpressionType.RVALUE, env, stack, false);
        }
    }

    @Override
    public Visitor visit(Expression2RestNode node) {
        return null;
    }

    @Override
    public void end(Expression3Node node) {
    }

    @Override
    public void end(Expression2RestNode node) {
    }
}
