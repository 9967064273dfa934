/*
 * Walks the infix tail of an expression: each operand goes to an Expression3Visitor and each infix
 * operator is ordered against the shared operator deque by priority.
 */
package codegeneration.javavisitor.expression.expressiontransform;

import abstractsyntaxtree.Expression3Node;
import abstractsyntaxtree.InfixOpNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractExpression2RestVisitor;
import codegeneration.environment.ExpressionEnvironment;

import exceptions.CompilerException;

import java.util.Deque;

class Expression2RestVisitor extends AbstractExpression2RestVisitor {

    private final ExpressionEnvironment env;
    private final Deque<InfixOpNode.InfixOps> stack;

    public Expression2RestVisitor(ExpressionEnvironment env, Deque<InfixOpNode.InfixOps> stack) {
        this.env = env;
        this.stack = stack;
    }

    @Override
    public void begin(Expression3Node node) {
    }

    @Override
    public void begin(InfixOpNode node) {
    }

    @Override
    public void begin(TypeNode node) {
    }

    @Override
    public Visitor visit(Expression3Node node) {
        // The three-argument constructor gives the operand visitor caller type LVALUE, leaves
        // env.expressionType unchanged, and sets hasDup to false.
        return new Expression3Visitor(env, stack, false);
    }

    @Override
    public void visit(InfixOpNode node) throws CompilerException {
        InfixOpNode.InfixOps operator = node.getOperator();

        // If the stacked operator's priority is at least the new one's, it is popped, then the new
        // operator is pushed. Example: top priority 5, incoming 3, pop then push; top 3, incoming
        // 5, just push, leaving both. One pop at most per call; an empty deque goes straight to
        // the push.
        int stackPriority = -1;
        if (!stack.isEmpty()) {
            stackPriority = stack.peek().getPriority();
            int opPriority = operator.getPriority();

            if (stackPriority >= opPriority) {
                env.getMethod().getCode().getInstructionList();
                InfixOpNode.InfixOps ops = stack.pop();
                // TODO insert Instruction Code For Code v ops 
            }
        }
        stack.push(operator);
    }

    @Override
    public Visitor visit(TypeNode node) {
        return null;
    }

    @Override
    public void end(Expression3Node node) {
    }

    @Override
    public void end(InfixOpNode node) {
    }

    @Override
    public void end(TypeNode node) {
    }

}
