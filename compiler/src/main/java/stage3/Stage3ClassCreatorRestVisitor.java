/*
 * Generates code for a new expression once its arguments have been visited, along one of two paths
 * chosen by the package constructor. A typedef type finds its class and a matching constructor,
 * packs any varargs tail into an array, and checks callability. It then passes a built descriptor
 * to the environment's invokeDynamic. Any other class type goes through the shared
 * constructor-call helper. Both paths record the result type and reset the collected call
 * parameters, while an anonymous class body goes to a class body visitor with the same
 * environment.
 */
package stage3;

import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.ClassBodyNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClassCreatorRestVisitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.Stage3Environment;
import codegeneration.instruction.MethodInvokeCreator;

import datastructs.Pair;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.code.AAStore;
import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.attributes.code.ANewArray;
import dortetia.bytecode.attributes.code.AStore;
import dortetia.bytecode.attributes.code.JVMInstructionList;
import dortetia.bytecode.attributes.code.Swap;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.generics.check.TypeException;
import dortetia.generics.parser.Type;
import dortetia.methods.MethodFinder;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFinder;

/**
 * Stage 3 implementation for abstract class creator rest visitor.
 */
class Stage3ClassCreatorRestVisitor extends AbstractClassCreatorRestVisitor {

    private final Stage3Environment stage3Env;

    /**
     * The package constructor sets exactly one of typeOfTypeDef and resultType; a non-null
     * typeOfTypeDef selects the typedef path in end.
     */
    private Type typeOfTypeDef;
    private Type resultType;
    /**
     * When true, the plain constructor path pops one extra entry from the expression type stack
     * after the call.
     */
    private final boolean hasNull;

    /**
     * Unsupported; always throws an {@link Error}.
     *
     * @param stage3Env the stage 3 environment
     */
    public Stage3ClassCreatorRestVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
        this.resultType = this.stage3Env.getExpressionEnvironment().typeOfResult();
        throw new Error("unsupported");
    }

    Stage3ClassCreatorRestVisitor(Stage3Environment stage3Env, Type type, boolean isTypedef, boolean hasNull) {
        this.stage3Env = stage3Env;
        if (isTypedef) {
            this.typeOfTypeDef = type;
        } else {
            this.resultType = type;
        }
        this.hasNull = hasNull;
    }

    @Override
    public void begin(ArgumentsNode node) throws CompilerException {
    }

    @Override
    public void begin(ClassBodyNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(ArgumentsNode node) throws CompilerException {
        return new Stage3ArgumentsVisitor(stage3Env);
    }

    @Override
    public Visitor visit(ClassBodyNode node) throws CompilerException {
        return new Stage3ClassBodyVisitor(stage3Env);
    }

    @Override
    public void end(ArgumentsNode node) throws CompilerException {
        try {
            ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
            if (typeOfTypeDef != null) {
                if (!(typeOfTypeDef instanceof Type.ClassType)) {
                    throw new CompilerException("Invalid type " + typeOfTypeDef + " for new operator", node.getSymbol());
                }

                // Finds the class named by the typedef and searches it for a constructor that the
                // current class can call with the collected parameters; null means none matched.
                ClassFile cType = ClassFinder.instance().find(((Type.ClassType) typeOfTypeDef).name).get();
                Pair<MethodInfo, MethodFinder.DistanceTailPair> findMethod = MethodFinder.findMethod(
                        "<init>",
                        cType.getThis().getClassName(),
                        stage3Env.getClassFile().getThis().getClassName(),
                        node,
                        MethodFinder.QueryType.NON_VIRTUAL_NON_STATIC,
                        env.getCallParameters()
                );

                if (findMethod == null) {
                    throw new CompilerException("Constructor not found in typedef " + cType.getThis().getSimpleName(), node.getSymbol());
                }

                MethodInfo constructorMethod = findMethod.value1;
                // Resolves the constructor's signature against the typedef's class type, with no
                // explicit type arguments.
                Type.MethodType methodType = stage3Env.getTypeUtils().getMethodSignatureByEnv(constructorMethod, (Type.ClassType) typeOfTypeDef, Collections.EMPTY_LIST);
                //Varargs
                if (findMethod.value2.tailLength != 0) {
                    // A non-zero tail length means that many varargs values are already on the
                    // operand stack, with the last one on top.
                    int tailLengthForVarArgs = findMethod.value2.tailLength;
                    JVMInstructionList ins = stage3Env.getMethodInfo().getCode().getInstructionList();
                    ins.pushInt(tailLengthForVarArgs);
                    List<FieldDescriptor> params = constructorMethod.getDescriptor().getParameters();
                    FieldDescriptor varArgArray = params.get(params.size() - 1);
                    ins.add(new ANewArray(varArgArray.getElementType().getClassInfo()));
                    // The new array is kept in a local slot so that it can be reloaded for each
                    // store.
                    int arrayIndex = env.getStage3Env().getLocalTable().getNextId();
                    ins.add(new AStore(arrayIndex));

                    // Each pass loads the array, swaps it under the top value, pushes the index
                    // and swaps again, leaving array, index, value for AAStore. With tail values a
                    // then b, b is stored at index 1 first, then a at index 0.
                    for (int i = tailLengthForVarArgs - 1; i >= 0; --i) {
                        ins.add(new ALoad(arrayIndex));
                        ins.add(new Swap());
                        ins.pushInt(i);
                        ins.add(new Swap());
                        ins.add(new AAStore());
                    }
                    ins.add(new ALoad(arrayIndex));

                    // The signature is rewritten with one element-type parameter per tail
                    // argument, so callability is checked against the real argument count. A
                    // String plus Object-varargs constructor called with three tail values is
                    // checked as String, Object, Object, Object.
                    List<Type> paramTypes = new ArrayList<>();
                    paramTypes.addAll(methodType.paramTypes.subList(0, methodType.paramTypes.size() - 1));

                    Type.ArrayType last = (Type.ArrayType) methodType.paramTypes.get(methodType.paramTypes.size() - 1);
                    for (int i = 0; i < tailLengthForVarArgs; i++) {
                        paramTypes.add(last.elemType);
                    }

                    methodType = new Type.MethodType(methodType.typeParamTypes, paramTypes, methodType.returnType, methodType.throwsTypes);
                }

                stage3Env.getTypeUtils().checkCallability(methodType, env.getCallTypeParameters());
                MethodInfo oldInfo = constructorMethod;
                MethodDescriptor descr = oldInfo.getDescriptor();

                // The call descriptor takes the class itself as its first parameter, then the
                // constructor's own parameters, and returns the typedef's type.
                FieldDescriptor[] newParams = new FieldDescriptor[descr.getParameterCount() + 1];
                newParams[0] = FieldDescriptor.fromClassFile(cType);
                for (int i = 1; i < newParams.length; ++i) {
                    newParams[i] = descr.getParameters().get(i - 1);
                }

                MethodDescriptor desc = new MethodDescriptor(stage3Env.getTypeUtils().makeFieldDescriptor(this.typeOfTypeDef), newParams);
                stage3Env.invokeDynamic(stage3Env.getMethodInfo(), desc, cType.getThis());

                env.popType();
                env.setResultType(this.typeOfTypeDef);
            } else {
                // Only class types can be instantiated; any other kind of type is reported at this
                // node.
                if (!(resultType instanceof Type.ClassType)) {
                    throw new CompilerException("Invalid type " + resultType + " for new operator", node.getSymbol());
                }

                Type.ClassType t = (Type.ClassType) resultType;
                MethodInvokeCreator.makeConstructorCall(env, t.name, false, node);
                if (hasNull) {
                    env.popType();
                }
                env.setResultType(resultType);
            }
            // Clears the collected arguments so that the next call in this expression environment
            // starts empty.
            env.resetCallParameters();

        } catch (ByteCodeException | IOException | ResolveException ex) {
            // Bytecode, I/O and resolution failures print the stack trace and end the process with
            // status -1. Type errors instead become a compiler error at this node.
            ex.printStackTrace(System.err);
            System.exit(-1);
        } catch (TypeException ex) {
            throw new CompilerException("Invalid parameters for constructor call: " + ex.getMessage(), node.getSymbol());
        }
    }

    @Override
    public void end(ClassBodyNode node) throws CompilerException {
    }

}
