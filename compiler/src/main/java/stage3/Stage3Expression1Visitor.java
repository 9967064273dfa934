/*
 * Routes the parts of an Expression1 to their stage-3 visitors. An Expression2 child goes to a
 * Stage3Expression2Visitor that shares this visitor's environment, operator stack and hasDup flag.
 * An Expression1Rest child goes to a Stage3Expression1RestVisitor, which gets only the
 * environment. The begin hooks do nothing, and the only step after a child is writing a prefix for
 * a finished Expression2.
 */
package stage3;

import abstractsyntaxtree.Expression1RestNode;
import abstractsyntaxtree.Expression2Node;
import abstractsyntaxtree.InfixOpNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractExpression1Visitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import java.util.Deque;

class Stage3Expression1Visitor extends AbstractExpression1Visitor {

    private final Stage3Environment stage3Env;
    private final Deque<InfixOpNode.InfixOps> stack;
    private final boolean hasDup;

    Stage3Expression1Visitor(Stage3Environment stage3Env, Deque<InfixOpNode.InfixOps> stack, boolean hasDup) {
        this.stage3Env = stage3Env;
        this.stack = stack;
        this.hasDup = hasDup;
    }

    @Override
    public void begin(Expression2Node node) throws CompilerException {
    }

    @Override
    public void begin(Expression1RestNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(Expression2Node node) throws CompilerException {
        // The same Deque instance is passed down, so infix operators pushed while compiling deeper
        // levels stay pending in one stack shared by every visitor of this expression.
        return new Stage3Expression2Visitor(stage3Env, stack, hasDup);
    }

    @Override
    public Visitor visit(Expression1RestNode node) throws CompilerException {
        // Only the environment is handed over: the rest part does not see the operator stack or
        // the hasDup flag.
        return new Stage3Expression1RestVisitor(stage3Env);
    }

    @Override
    public void end(Expression2Node node) throws CompilerException {
        // This runs after the Expression2 subtree has been visited, so the prefix is written once
        // that subtree's code has been emitted.
        stage3Env.getExpressionEnvironment().writePrefix(node);
    }

    @Override
    public void end(Expression1RestNode node) throws CompilerException {
    }
}
