/*
 * Generates code for the argument expressions of a call, one begin/visit/end cycle per argument.
 * begin saves the enclosing short-circuit environment and opens a fresh expression environment
 * with no short-circuit. A Stage3ExpressionVisitor sharing the operator stack compiles the
 * expression. end flushes pending operators, turns a short-circuit into a Boolean value, returns
 * to the outer environment, pushes the argument's type as a call parameter there and reinstates
 * the saved short-circuit. argumentList collects the types of the arguments already emitted.
 */
package stage3;

import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.InfixOpNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractArgumentsVisitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.ShortCircuitEnvironment;
import codegeneration.environment.Stage3Environment;
import codegeneration.instruction.InstructionCreator;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

import stage3.states.BlockState;

import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.attributes.code.NOP;
import dortetia.generics.parser.Type;

class Stage3ArgumentsVisitor extends AbstractArgumentsVisitor {
    private final Stage3Environment stage3Env;
    private Deque<InfixOpNode.InfixOps> stack;
    /**
     * The list lives as long as the visitor, so each argument sees the types of all arguments
     * before it.
     */
    private List<Type> argumentList = new LinkedList<Type>();
	private ShortCircuitEnvironment oldCircEnv;

    public Stage3ArgumentsVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(ExpressionNode node) throws CompilerException {
        stack = new LinkedList<>();
		oldCircEnv = stage3Env.getExpressionEnvironment().getShortCircuit();
        stage3Env.createNewExpressionEnvironment();
        stage3Env.getExpressionEnvironment().setShortCircuit(null);
        ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
        // The new environment is seeded, in order, with the result types of the earlier arguments.
        for (Type t : argumentList) {
            env.setResultType(t);
        }
    }

    @Override
    public Visitor visit(ExpressionNode node) throws CompilerException {
        return new Stage3ExpressionVisitor(stage3Env, stack, true);
    }

    @Override
    public void end(ExpressionNode node) throws CompilerException {
        // argEnv must be fetched before restoreOldExpressionEnvironment switches the current
        // environment back to the outer one.
        ExpressionEnvironment argEnv = stage3Env.getExpressionEnvironment();
        ShortCircuitEnvironment shortCircuit = argEnv.getShortCircuit();
        stage3Env.restoreOldExpressionEnvironment();
        ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
        
        InstructionCreator.PutOperatorInstructions(argEnv, stack, node);

        if (shortCircuit != null) {
            BlockState hasState = stage3Env.hasState(BlockState.class);
            Label label = new Label("ParExpression short circuit gotoLabel");
            List<Type> merged = new ArrayList<Type>();
            // At the short-circuit jumps, the stack holds the outer operands followed by the
            // earlier arguments. For example, outer [A] with earlier [String] gives [A, String] at
            // the jump and [A, String, Boolean] at the NOP after the label.
            merged.addAll(env.getOperandStack());
            merged.addAll(argumentList);
            shortCircuit.write(stage3Env, label, merged.toArray(new Type[0]));
            hasState.addLabel(label);
            merged.add(new Type.ClassType(null, "java/lang/Boolean", null));
            stage3Env.getExpressionEnvironment().insertCodeWithVerificationStack(new NOP(), merged.toArray(new Type[0]));
            argEnv.setResultType(new Type.ClassType(null, "java/lang/Boolean", null));
        }

        // An lvalue argument contributes its lvalue result type instead of typeOfResult().
        if (argEnv.isLvalue()) {
            env.pushCallParameter(argEnv.getLValueResultType());
            argumentList.add(argEnv.getLValueResultType());
        } else {
            env.pushCallParameter(argEnv.typeOfResult());
            argumentList.add(argEnv.typeOfResult());
        }
        // Restoring the saved short-circuit is required because begin cleared it for the duration
        // of the argument.
        env.setShortCircuit(oldCircEnv);
    }
}
