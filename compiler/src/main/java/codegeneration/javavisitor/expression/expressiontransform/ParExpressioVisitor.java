/*
 * Handles a parenthesized expression by giving its inner expression to a new ExpressionVisitor
 * that has its own empty operator stack. When the expression ends, the resulting type is copied
 * into the environment given at construction.
 */
package codegeneration.javavisitor.expression.expressiontransform;

import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.InfixOpNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractParExpressionVisitor;
import codegeneration.environment.ExpressionEnvironment;

import exceptions.CompilerException;

import java.util.Deque;
import java.util.LinkedList;

public class ParExpressioVisitor extends AbstractParExpressionVisitor {

    private final ExpressionEnvironment env;
    private ExpressionEnvironment newEnv;
    private Deque<InfixOpNode.InfixOps> stack;


    public ParExpressioVisitor(ExpressionEnvironment env) {
        this.env = env;
    }

    @Override
    public void begin(ExpressionNode node) {
        // The stack is made fresh for each expression, so operators from an earlier expression
        // never leak in. visit(ExpressionNode) relies on begin having run first, or it would pass
        // a null stack.
        stack = new LinkedList<>();
        newEnv = env;
    }

    @Override
    public Visitor visit(ExpressionNode node) {
        return new ExpressionVisitor(newEnv, stack, true);
    }

    @Override
    public void end(ExpressionNode node) throws CompilerException {
        // begin sets newEnv to env, so the type stored by the ExpressionVisitor is the one written
        // here.
        env.setResultType(newEnv.getResultType());
    }
}
