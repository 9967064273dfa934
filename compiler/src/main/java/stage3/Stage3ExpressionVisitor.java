/*
 * Passes an Expression node's Expression1 child to a Stage3Expression1Visitor built with the same
 * environment, operator stack and hasDup flag. Every other callback is empty, so an assignment
 * operator at this level emits no code of its own.
 */
package stage3;

import abstractsyntaxtree.AssignmentOperatorNode;
import abstractsyntaxtree.Expression1Node;
import abstractsyntaxtree.InfixOpNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractExpressionVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import java.util.Deque;

public class Stage3ExpressionVisitor extends AbstractExpressionVisitor {

    private final Stage3Environment stage3Env;
    private final Deque<InfixOpNode.InfixOps> stack;
    private final boolean hasDup;

    public Stage3ExpressionVisitor(Stage3Environment stage3Env, Deque<InfixOpNode.InfixOps> stack, boolean hasDup) {
        this.stage3Env = stage3Env;
        this.stack = stack;
        this.hasDup = hasDup;
    }

    @Override
    public void begin(Expression1Node node) throws CompilerException {
    }

    @Override
    public void begin(AssignmentOperatorNode node) throws CompilerException {
    }

    /**
     * The caller's stack and hasDup flag are passed on unchanged, so the operator and duplication
     * decisions belong to the Expression1 level.
     */
    @Override
    public Visitor visit(Expression1Node node) throws CompilerException {
        return new Stage3Expression1Visitor(stage3Env, stack, hasDup);
    }

    @Override
    public void visit(AssignmentOperatorNode node) throws CompilerException {
    }

    @Override
    public void end(Expression1Node node) throws CompilerException {
    }

    @Override
    public void end(AssignmentOperatorNode node) throws CompilerException {
    }
}
