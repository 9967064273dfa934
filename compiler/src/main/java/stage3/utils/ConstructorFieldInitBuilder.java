/*
 * Collects instance field initialisers and emits, into the current method's code, one store per
 * field. Each store loads this, evaluates the initialiser with a fresh expression environment,
 * checks the result type against the field's declared type, then writes the value into the field.
 * Stores are emitted in the order the fields were added. The surrounding expression environment is
 * saved before the loop and put back after it.
 */
package stage3.utils;

import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.InfixOpNode;

import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.Stage3Environment;
import codegeneration.instruction.InstructionCreator;

import datastructs.Pair;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

import stage3.Stage3ExpressionVisitor;

import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.attributes.code.PutField;
import dortetia.bytecode.cpool.FieldRefInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.generics.check.TypeException;
import dortetia.generics.parser.Type;

public class ConstructorFieldInitBuilder extends FieldInitBuilder {

    /**
     * Each entry pairs the declared type with the field name and its initialiser expression;
     * insertion order is the order of the emitted stores.
     */
    private List<Pair<Type, Pair<String, ExpressionNode>>> variables = new ArrayList<Pair<Type, Pair<String, ExpressionNode>>>();

    @Override
    public void addVariable(Type type, String name, ExpressionNode node) {
        variables.add(new Pair<Type, Pair<String, ExpressionNode>>(type, new Pair<String, ExpressionNode>(name, node)));
    }

    @Override
    public void writeToInstructionList(Stage3Environment stage3Env) throws CompilerException {
        try {
            ExpressionEnvironment oldEnv = stage3Env.getExpressionEnvironment();
            for (Pair<Type, Pair<String, ExpressionNode>> p : variables) {

                FieldRefInfo ref = FieldRefInfo.make(
                        stage3Env.getClassFile().getThis(),
                        p.value2.value1,
                        stage3Env.getClassFile().getField(p.value2.value1).getDescriptor());

                stage3Env.setExpectedResultType(p.value1);
                // Pushes the receiver from local 0 before the value, so PutField finds the object
                // beneath the value on the operand stack.
                stage3Env.getMethodInfo().getCode().getInstructionList().add(new ALoad(0));

                // Each initialiser gets its own expression environment, installed in the stage3
                // environment so that the visitor's output and typeOfResult below belong to this
                // field.
                ExpressionEnvironment expEnv = new ExpressionEnvironment(stage3Env);
                stage3Env.setExpressionEnvironment(expEnv);
                Deque<InfixOpNode.InfixOps> operatorStack = new LinkedList<InfixOpNode.InfixOps>();
                p.value2.value2.accept(new Stage3ExpressionVisitor(stage3Env, operatorStack, true));

                // Emits the operators the visitor left on the stack, completing the value before
                // it is type checked and stored.
                InstructionCreator.PutOperatorInstructions(expEnv, operatorStack, p.value2.value2);

                try {
                    stage3Env.getTypeUtils().checkAssignability(p.value1, expEnv.typeOfResult());
                } catch (TypeException ex) {
                    throw new CompilerException("Incompatible types " + p.value1 + " : " + expEnv.typeOfResult(), p.value2.value2.getSymbol());
                }
                stage3Env.getMethodInfo().getCode().getInstructionList().add(new PutField(ref));
            }
            stage3Env.setExpressionEnvironment(oldEnv);
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }
}
