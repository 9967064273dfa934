/*
 * Compiles an expression used as a statement. The constructor installs a fresh expression
 * environment, visit creates a new operator deque and expression visitor, and end writes the
 * pending operators. If a short-circuit environment remains, its jumps are bound to a new label
 * and the result type is set to java/lang/Boolean. Any value left on the stack is then popped and
 * the expected result type is cleared.
 */
package stage3;

import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.InfixOpNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractStatementExpressionVisitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.ShortCircuitEnvironment;
import codegeneration.environment.Stage3Environment;
import codegeneration.instruction.InstructionCreator;

import exceptions.CompilerException;

import java.util.Deque;
import java.util.LinkedList;

import stage3.states.BlockState;

import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.attributes.code.NOP;
import dortetia.generics.parser.Type;

public class Stage3StatementExpressionVistor extends AbstractStatementExpressionVisitor {

    private final Stage3Environment stage3Env;
    /**
     * Assigned in visit, so end depends on visit having run first for the same statement.
     */
    private Deque<InfixOpNode.InfixOps> stack;

    public Stage3StatementExpressionVistor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
        // Replaces the current expression environment outright; no earlier environment is restored
        // afterwards.
        this.stage3Env.setExpressionEnvironment(new ExpressionEnvironment(stage3Env));
    }

    @Override
    public void begin(ExpressionNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(ExpressionNode node) throws CompilerException {
        stack = new LinkedList<>();
        return new Stage3ExpressionVisitor(stage3Env, stack, false);
    }

    @Override
    public void end(ExpressionNode node) throws CompilerException {

        ExpressionEnvironment env = stage3Env.getExpressionEnvironment();

        InstructionCreator.PutOperatorInstructions(env, stack,
                node);

        ShortCircuitEnvironment shortCircuit = env.getShortCircuit();
        if (shortCircuit != null) {
            // Assumes an enclosing BlockState, which receives the label.
            BlockState hasState = stage3Env.hasState(BlockState.class);

            /* Label targeted by the short circuit jumps */
            Label label = new Label("ParExpression short circuit gotoLabel");

            // The top type is popped first, so the operand stack passed to the jumps excludes it.
            env.popType();
            shortCircuit.write(stage3Env, label, env.getOperandStack().toArray(new Type[]{}));

            hasState.addLabel(label);
            env.setResultType(new Type.ClassType(null, "java/lang/Boolean", null));

            stage3Env.getExpressionEnvironment().insertCodeWithVerificationStack(new NOP(),
                    env.getOperandStack());

            // Cleared so a later statement that reuses this environment does not write these jumps
            // again.
            env.setShortCircuit(null);
        }

        if (env.existItemOnStack()) {
            //discard the unused value of the expression statement
            env.writePop();
        }

        // Reset after every statement so the next statement does not inherit an expected type.
        stage3Env.setExpectedResultType(null);

    }
}
