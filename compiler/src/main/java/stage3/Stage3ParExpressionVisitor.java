/*
 * Compiles a parenthesized expression inside its own expression environment, then folds the result
 * back into the enclosing one. begin saves the outer short-circuit state and opens a fresh
 * environment, the nested Stage3ExpressionVisitor fills it using the shared operator stack, and
 * end restores the outer environment and decides the result type.
 */
package stage3;

import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.InfixOpNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractParExpressionVisitor;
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

class Stage3ParExpressionVisitor extends AbstractParExpressionVisitor {

    private final Stage3Environment stage3Env;
    /**
     * Outer short-circuit state saved in begin and put back in end, so the one used inside the
     * parentheses does not replace it.
     */
    private ShortCircuitEnvironment oldShortCircuitEnv;
    /**
     * Operator stack handed to the nested expression visitor and read back by
     * PutOperatorInstructions in end.
     */
    private final Deque<InfixOpNode.InfixOps> stack;

    public Stage3ParExpressionVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
        stack = new LinkedList<>();
    }

    @Override
    public void begin(ExpressionNode node) throws CompilerException {
        oldShortCircuitEnv = stage3Env.getExpressionEnvironment().getShortCircuit();
        stage3Env.createNewExpressionEnvironment();
        // The inner expression starts with no short circuit; a non-null value found in end selects
        // the Boolean branch below.
        stage3Env.getExpressionEnvironment().setShortCircuit(null);
    }

    @Override
    public Visitor visit(ExpressionNode node) throws CompilerException {
        return new Stage3ExpressionVisitor(stage3Env, stack, true);
    }

    @Override
    public void end(ExpressionNode node) throws CompilerException {
        final ExpressionEnvironment argEnv = stage3Env.getExpressionEnvironment();
        // The inner environment is captured before restoring, because the operator instructions
        // are written into it afterwards.
        stage3Env.restoreOldExpressionEnvironment();
        final ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
        InstructionCreator.PutOperatorInstructions(argEnv, stack, node);
        env.setShortCircuit(oldShortCircuitEnv);
        final ShortCircuitEnvironment shortCircuit = argEnv.getShortCircuit();
        if (shortCircuit != null) {
            final BlockState hasState = stage3Env.hasState(BlockState.class);
            final Label label = new Label("ParExpression short circuit gotoLabel");
            // The short circuit is written against the outer environment's operand stack types,
            // and its target label is registered with the enclosing block.
            shortCircuit.write(stage3Env, label, env.getOperandStack().toArray(new Type[0]));
            hasState.addLabel(label);
            // A short-circuited expression yields a Boolean.
            env.setResultType(new Type.ClassType(null, Boolean.class.getName().replace('.', '/'), null));
            // this instruction is here because of the label.
            stage3Env.getExpressionEnvironment().insertCodeWithVerificationStack(new NOP(), env.getOperandStack());
        } else {
            env.setResultType(argEnv.typeOfResult());
        }
    }
}
