/*
 * Generates code for the value expression of a return statement and checks it against the current
 * method's expected return type. The constructor opens a nested expression environment. begin
 * rejects a value return inside a void method or void closure. visit hands the expression to a
 * Stage3ExpressionVisitor that shares the operator deque. end flushes the pending operators,
 * restores the outer environment and records the result type there. When the expression left a
 * short-circuit environment, its jumps are bound to a new label and the result is taken as
 * java/lang/Boolean before the assignability check.
 */
package stage3;

import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.InfixOpNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractReturnStatementVisitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.ShortCircuitEnvironment;
import codegeneration.environment.Stage3Environment;
import codegeneration.instruction.InstructionCreator;

import exceptions.CompilerException;

import java.util.Deque;
import java.util.LinkedList;

import stage3.states.BlockState;
import stage3.states.MethodState;
import stage3.states.VoidMethodState;

import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.attributes.code.NOP;
import dortetia.generics.check.TypeException;
import dortetia.generics.parser.Type;

public class Stage3ReturnStatementVisitor extends AbstractReturnStatementVisitor {

    private final Stage3Environment stage3Env;
    /**
     * Infix operators the expression visitor leaves pending; end hands whatever remains to
     * InstructionCreator.PutOperatorInstructions.
     */
    private final Deque<InfixOpNode.InfixOps> stack;

    public Stage3ReturnStatementVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
        stack = new LinkedList<>();
        // Pairs with restoreOldExpressionEnvironment in end, so the expression is built in its own
        // environment and the enclosing one is returned afterwards.
        this.stage3Env.createNewExpressionEnvironment();
    }

    @Override
    public void begin(ExpressionNode node) throws CompilerException {

        VoidMethodState voidState = stage3Env.hasState(VoidMethodState.class);
        if (voidState != null) {
            throw new CompilerException("Cannot return a value from method whose return type is void", node.getSymbol());
        }

        // A MethodState blocks the return only when it is both a closure and a void closure; a
        // plain method state, or a closure that returns a value, passes.
        MethodState cState = stage3Env.hasState(MethodState.class);
        if (cState != null && cState.isClosure() && cState.isVoidClosure()) {
            throw new CompilerException("Cannot return a value from method whose return type is void", node.getSymbol());
        }
    }

    @Override
    public Visitor visit(ExpressionNode node) throws CompilerException {
        // Passing the shared deque lets end emit the operators this visitor did not write.
        return new Stage3ExpressionVisitor(stage3Env, stack, true);
    }

    @Override
    public void end(ExpressionNode node) throws CompilerException {

        // Captured before the restore because getExpressionEnvironment returns the outer
        // environment (oldExp) afterwards.
        ExpressionEnvironment env = stage3Env.getExpressionEnvironment();

        stage3Env.restoreOldExpressionEnvironment();
        ExpressionEnvironment oldExp = stage3Env.getExpressionEnvironment();

        // Pending operators must be written before the short circuit and result type of the nested
        // environment are read.
        InstructionCreator.PutOperatorInstructions(env, stack, node);

        try {
            ShortCircuitEnvironment shortCircuit = env.getShortCircuit();

            if (shortCircuit != null) {
                // Assumes an enclosing BlockState; the label is handed to it below.
                BlockState hasState = stage3Env.hasState(BlockState.class);

                /* label targeted by the short circuit jumps */
                Label label = new Label("return short circuit gotoLabel");
                // The jumps are written with the outer environment's operand stack as the stack
                // state at the label.
                shortCircuit.write(stage3Env, label, oldExp.getOperandStack().toArray(new Type[]{}));

                hasState.addLabel(label);
                oldExp.setResultType(new Type.ClassType(null, "java/lang/Boolean", null));

                // A NOP is inserted with the outer operand stack attached as its verification
                // stack.
                stage3Env.getExpressionEnvironment()
                        .insertCodeWithVerificationStack(new NOP(), oldExp.getOperandStack());
            } else {
                oldExp.setResultType(env.typeOfResult());
            }

            // Cleared on the outer environment, so the short circuit is not written a second time.
            oldExp.setShortCircuit(null);

            // Throws TypeException when the returned type is not assignable to the expected type;
            // the handler below turns it into a CompilerException.
            stage3Env.getTypeUtils().checkAssignability(stage3Env.getCurrentMethodExpectedType(),
                    oldExp.typeOfResult());

        } catch (TypeException ex) {
            // The reported found type comes from the nested environment, not from the outer result
            // type that was checked.
            throw new CompilerException("Requiered:" + stage3Env.getCurrentMethodExpectedType() + " Found:" +
                    env.typeOfResult(), node.getSymbol());
        }

    }

}
