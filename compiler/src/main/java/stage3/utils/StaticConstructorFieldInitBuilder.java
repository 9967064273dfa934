/*
 * Collects static field initialisers and compiles them into the class's static initialiser method
 * <clinit>, creating that method when the class has none. For each queued field it evaluates the
 * expression in a fresh expression environment, checks the result against the declared type and
 * appends a PutStatic to that field. When no field was added, nothing is emitted and no <clinit>
 * is created. The previous expression environment is restored after the loop, and a bytecode error
 * ends the process.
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

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.code.JVMInstructionList;
import dortetia.bytecode.attributes.code.PutStatic;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.FieldRefInfo;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.fields.FieldInfo;
import dortetia.bytecode.methods.MethodAccessFlag;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.generics.check.TypeException;
import dortetia.generics.parser.Type;

public class StaticConstructorFieldInitBuilder extends FieldInitBuilder {

    private final List<Pair<Type, Pair<String, ExpressionNode>>> variables = new ArrayList<Pair<Type, Pair<String, ExpressionNode>>>();

    @Override
    public void addVariable(Type type, String name, ExpressionNode node) {
        variables.add(new Pair<Type, Pair<String, ExpressionNode>>(type, new Pair<String, ExpressionNode>(name, node)));
    }

    /**
     * Tells callers whether writeToInstructionList would emit anything.
     */
    public boolean hasVariables() {
        return variables.size() > 0;
    }

    @Override
    public void writeToInstructionList(Stage3Environment env) throws CompilerException {
        ClassFile file = env.getClassFile();
        try {
            if (!variables.isEmpty()) {
                MethodInfo staticBlock;
                // A null result is taken to mean the class has no static initialiser yet, which is
                // the only case where a new one is built.
                List <MethodInfo> staticBlocks = file.getMethods("<clinit>");

                if (staticBlocks == null) {
                    // A static initialiser takes no arguments and returns void, so the descriptor
                    // is ()V and the only flag is STATIC.
                    MethodDescriptor staticBlockDesc = new MethodDescriptor(FieldDescriptor.getVoid(), new FieldDescriptor[0]);

                    staticBlock = new MethodInfo(
                            "<clinit>",
                            staticBlockDesc,
                            file.getThis(),
                            new MethodAccessFlag[]{MethodAccessFlag.STATIC}
                            );
                    file.addMethod(staticBlock);
                }
                else {
                    // When one already exists, the first is reused and the new stores are added to
                    // its instruction list.
                    staticBlock = staticBlocks.get(0);
                }
                JVMInstructionList instructionList = staticBlock.getCode().getInstructionList();
                ExpressionEnvironment oldEnv = env.getExpressionEnvironment();
                for (Pair<Type, Pair<String, ExpressionNode>> p : variables) {
                    env.setExpectedResultType(p.value1);
                    ExpressionEnvironment expEnv = new ExpressionEnvironment(env);
                    env.setExpressionEnvironment(expEnv);
                    Deque<InfixOpNode.InfixOps> operatorStack = new LinkedList<InfixOpNode.InfixOps>();
                    p.value2.value2.accept(new Stage3ExpressionVisitor(env, operatorStack, true));

                    InstructionCreator.PutOperatorInstructions(expEnv, operatorStack, p.value2.value2);

                    try {
                        env.getTypeUtils().checkAssignability(p.value1, expEnv.typeOfResult());
                    } catch (TypeException ex) {
                        throw new CompilerException("Incompatible types " + p.value1 + " : " + expEnv.typeOfResult(), p.value2.value2.getSymbol());
                    }

                    // The field must already be declared in the class file; its descriptor is
                    // reused to build the field reference.
                    FieldInfo field = file.getField(p.value2.value1);
                    FieldRefInfo fieldRef = FieldRefInfo.make(file.getThis(), p.value2.value1, field.getDescriptor());
                    // A non-static field at this point is an internal inconsistency, so it is
                    // raised as an Error instead of a CompilerException tied to a source symbol.
                    if (!field.isStatic()) {
                        throw new Error("Fatal error: field is not declared static");
                    }
                    // PutStatic takes only the value from the operand stack, which is why no
                    // receiver is loaded before the expression, unlike the constructor builder.
                    instructionList.add(new PutStatic(fieldRef));
                }
                env.setExpressionEnvironment(oldEnv);
            }
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }
}
