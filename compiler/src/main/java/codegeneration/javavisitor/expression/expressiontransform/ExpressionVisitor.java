/*
 * Entry point ArgumentsVisitor uses for each argument: the Expression1 part goes to an
 * Expression1Visitor with the same environment, operator deque and hasDup flag, and the
 * assignment-operator callbacks do nothing here.
 */
package codegeneration.javavisitor.expression.expressiontransform;

import abstractsyntaxtree.AssignmentOperatorNode;
import abstractsyntaxtree.Expression1Node;
import abstractsyntaxtree.InfixOpNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractExpressionVisitor;
import codegeneration.environment.ExpressionEnvironment;

import java.util.Deque;

public class ExpressionVisitor extends AbstractExpressionVisitor {

    private final ExpressionEnvironment env;
    private final Deque<InfixOpNode.InfixOps> stack;
    /**
     * True when created by ArgumentsVisitor; it is only forwarded, reaching Expression2Visitor,
     * which keeps it only for assignment targets.
     */
    private final boolean hasDup;

    public ExpressionVisitor(ExpressionEnvironment env, Deque<InfixOpNode.InfixOps> stack, boolean hasDup) {
        this.env = env;
        this.stack = stack;
        this.hasDup = hasDup;
    }

    @Override
    public void begin(Expression1Node node) {
    }

    @Override
    public void begin(AssignmentOperatorNode node) {
    }

    @Override
    public Visitor visit(Expression1Node node) {
        return new Expression1Visitor(env, stack, hasDup);
    }

    @Override
    public void visit(AssignmentOperatorNode node) {
    }

    @Override
    public void end(Expression1Node node) {
    }

    @Override
    public void end(AssignmentOperatorNode node) {
    }
}
