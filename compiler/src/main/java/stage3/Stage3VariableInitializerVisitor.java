/*
 * Handles the initializer of a field or a local variable. With a FieldInitBuilder, begin records
 * the expression with the builder and visit returns null. Without one, visit installs a fresh
 * expression environment and expression visitor. end then stores the result into a new local slot
 * after checking that the name is unused and the value's type is assignable. The infix operator
 * stack is shared between the expression visitor and end, where InstructionCreator emits the
 * operators still on it.
 */
package stage3;

import abstractsyntaxtree.ArrayInitializerNode;
import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.InfixOpNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractVariableInitializerVisitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.Stage3Environment;
import codegeneration.instruction.InstructionCreator;

import exceptions.CompilerException;

import java.util.Deque;
import java.util.LinkedList;

import stage3.states.BlockState;
import stage3.states.LocalVariableDeclarationState;
import stage3.utils.FieldInitBuilder;

import symbol.LocalEntry;

import dortetia.bytecode.attributes.code.AStore;
import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.generics.check.TypeException;
import dortetia.generics.parser.Type;

class Stage3VariableInitializerVisitor extends AbstractVariableInitializerVisitor {

    private final Stage3Environment stage3Env;
    private final String varName;
    private final FieldInitBuilder fieldBuilder;
    private final Type type;
    /**
     * Pending infix operators collected by the expression visitor; end hands them to
     * InstructionCreator once the expression is finished.
     */
    Deque<InfixOpNode.InfixOps> stack = new LinkedList<>();

    public Stage3VariableInitializerVisitor(Stage3Environment stage3Env, String fieldName, FieldInitBuilder fieldBuilder, Type type) {
        this.stage3Env = stage3Env;
        this.varName = fieldName;
        this.fieldBuilder = fieldBuilder;
        this.type = type;
        // When an expression environment already exists, leftover operand-stack entries are
        // cleared before this initializer starts.
        if (stage3Env.getExpressionEnvironment() != null) {
            stage3Env.getExpressionEnvironment().cleanOperandStack();
        }
    }

    @Override
    public void begin(ArrayInitializerNode visitable) throws CompilerException {
    }

    @Override
    public void begin(ExpressionNode visitable) throws CompilerException {
        if (fieldBuilder != null) {
            fieldBuilder.addVariable(type, varName, visitable);
        } else {
            // The local path runs only inside a local variable declaration, whose state learns the
            // declared type before the expression is visited.
            LocalVariableDeclarationState state = stage3Env.hasState(LocalVariableDeclarationState.class);
            if (state == null) {
                throw new Error("Fatal error: state is not possible");
            }
            state.setType(type);
        }
    }

    @Override
    public Visitor visit(ArrayInitializerNode visitable) throws CompilerException {
        throw new CompilerException("Array initializing not supported in dortetia", visitable.getSymbol());
    }

    @Override
    public Visitor visit(ExpressionNode visitable) throws CompilerException {
        if (fieldBuilder != null) {
            return null;
        } else {
            ExpressionEnvironment env = new ExpressionEnvironment(stage3Env);
            // The expected result type and the new environment are set before the expression
            // visitor is created, so both are in place when it starts.
            stage3Env.setExpectedResultType(type);
            stage3Env.setExpressionEnvironment(env);
            return new Stage3ExpressionVisitor(stage3Env, stack, true);
        }
    }

    @Override
    public void end(ArrayInitializerNode node) throws CompilerException {
    }

    @Override
    public void end(ExpressionNode node) throws CompilerException {
        if (fieldBuilder != null) {
            return;
        } else {
            ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
            try {
                // The variable is added to the local table only after its initializer has been
                // compiled, so the duplicate check happens here rather than in begin.
                if (stage3Env.getLocalTable().getEntry(varName) != null) {
                    throw new CompilerException("Variable " + varName + " already defined", node.getSymbol());
                }
                InstructionCreator.PutOperatorInstructions(env, stack, node);
                // A short-circuit result such as a && b first gets a label: writeShortCircuit
                // closes its branches with it, and it is also registered with the enclosing
                // BlockState. The store then uses the local id reported by getNextId, with the
                // current operand stack for verification, before the entry is added.
                if (env.isShortCircuit()) {
                    Label gotoLabel = new Label("gotoLabel");
                    env.writeShortCircuit(gotoLabel);
                    BlockState hasState = stage3Env.hasState(BlockState.class);
                    hasState.addLabel(gotoLabel);
                    env.insertCodeWithVerificationStack(new AStore(stage3Env.getLocalTable().getNextId()), env.getOperandStack());
                    stage3Env.getTypeUtils().checkAssignability(type, env.typeOfResult());
                    stage3Env.getLocalTable().addEntry(varName, type);
                }else{
                    // In the plain case the entry is added first so that its index is known for
                    // the store.
                    stage3Env.getLocalTable().addEntry(varName, type);
                    LocalEntry entry = stage3Env.getLocalTable().getEntry(varName);
                    stage3Env.getTypeUtils().checkAssignability(type, env.typeOfResult());
                    env.insertCode(new AStore(entry.getIndex()));
                }
            } catch (ByteCodeException ex) {
                ex.printStackTrace(System.err);
                System.exit(-1);
            } catch (TypeException ex) {
                throw new CompilerException("Expected: " + type + " Found:" + env.typeOfResult(), node.getSymbol());
            }

        }
    }
}
