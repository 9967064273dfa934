/*
 * Dispatches the two parts of an Expression2. If the Expression3 operand has an assignment, the
 * environment is switched to lvalue mode with that assignment operator, and the hasDup flag is
 * forwarded. Otherwise the operand is compiled as an rvalue and false is passed for the flag. The
 * Expression2Rest part goes to a Stage3Expression2RestVisitor that shares the same environment and
 * operator stack. All begin and end hooks are empty, so every effect happens when a child is
 * dispatched.
 */
package stage3;

import abstractsyntaxtree.Expression2RestNode;
import abstractsyntaxtree.Expression3Node;
import abstractsyntaxtree.InfixOpNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractExpression2Visitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import java.util.Deque;

class Stage3Expression2Visitor extends AbstractExpression2Visitor {

    private final Stage3Environment stage3Env;
    private final Deque<InfixOpNode.InfixOps> stack;
    private final boolean hasDup;

    Stage3Expression2Visitor(Stage3Environment stage3Env, Deque<InfixOpNode.InfixOps> stack, boolean hasDup) {
        this.stage3Env = stage3Env;
        this.stack = stack;
        this.hasDup = hasDup;
    }

    @Override
    public void begin(Expression3Node node) throws CompilerException {
    }

    @Override
    public void begin(Expression2RestNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(Expression3Node node) throws CompilerException {
        ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
        Visitor expression3Visitor;

        // An assignment makes the operand a target rather than a value.
        // Stage3Expression2RestVisitor rejects an operator that arrives while the environment is
        // still in lvalue mode.
        if (node.hasAssignment()) {
            env.setLValue(node.getAssignOp());
            // This is the only path where the caller's hasDup flag reaches the Expression3
            // visitor. Plain values always get false.
            return new Stage3Expression3Visitor(stage3Env, stack, hasDup); 
        } else {
            env.setRValue();
            expression3Visitor = new Stage3Expression3Visitor(stage3Env, stack, false);
        }

        return expression3Visitor;
    }

    @Override
    public Visitor visit(Expression2RestNode node) throws CompilerException {
        // The rest visitor shares the same operator Deque, so operators it pushes and flushes
        // interleave correctly with those from the enclosing expression.
        return new Stage3Expression2RestVisitor(stage3Env, stack);
    }

    @Override
    public void end(Expression3Node node) throws CompilerException {
    }

    @Override
    public void end(Expression2RestNode node) throws CompilerException {
    }
}
