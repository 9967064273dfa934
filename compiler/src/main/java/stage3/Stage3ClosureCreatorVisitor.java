/*
 * Compiles one closure literal in stage 3 by handing its children to helper visitors and keeping
 * their results in fields. The environment, return and formal-parameter visitors must run before
 * end(FormalParametersNode), which reads them to build the class and its constructor, emit the
 * creating code in the enclosing method, and prepare cEnv for the body. visit(BlockNode) then
 * compiles the body in cEnv, and end(BlockNode) writes the finished class. end(ArgumentsNode)
 * emits an execute call on the created instance, with cType as the call's static type.
 */
package stage3;

import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.ClosureEnvNode;
import abstractsyntaxtree.ClosureReturnNode;
import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.FormalParametersNode;
import abstractsyntaxtree.InfixOpNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClosureCreatorVisitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.Stage0Environment;
import codegeneration.environment.Stage1Environment;
import codegeneration.environment.Stage2Environment;
import codegeneration.environment.Stage3Environment;
import codegeneration.instruction.InstructionCreator;
import codegeneration.instruction.MethodInvokeCreator;

import datastructs.Pair;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import selrevia.CompileManager;

import stage2.Stage2FormalParametersVisitor;

import stage3.states.BlockState;
import stage3.states.MethodState;

import symbol.LocalTable;

import dortetia.bytecode.ClassAccessFlag;
import dortetia.bytecode.ClassFile;
import dortetia.bytecode.InnerClassAccessFlag;
import dortetia.bytecode.attributes.code.AALoad;
import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.attributes.code.AStore;
import dortetia.bytecode.attributes.code.CheckCast;
import dortetia.bytecode.attributes.code.InvokeSpecial;
import dortetia.bytecode.attributes.code.JVMInstructionList;
import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.attributes.code.NOP;
import dortetia.bytecode.attributes.code.PutField;
import dortetia.bytecode.attributes.code.Return;
import dortetia.bytecode.attributes.innerclass.InnerClasses;
import dortetia.bytecode.attributes.signature.Signature;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.FieldRefInfo;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.cpool.MethodRefInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.fields.FieldAccessFlag;
import dortetia.bytecode.fields.FieldInfo;
import dortetia.bytecode.methods.MethodAccessFlag;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.generics.check.TypeException;
import dortetia.generics.parser.Type;
import dortetia.generics.writer.SignatureEncoder;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFinder;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * Builds a synthetic final class extending dortetia/lang/Closure for one closure literal. The class
 * gets one private field per captured environment entry, a constructor that stores them, and an
 * execute(Object...) method. In the enclosing method it emits code that evaluates the captured
 * expressions and creates the instance through invokeDynamic.
 */
class Stage3ClosureCreatorVisitor extends AbstractClosureCreatorVisitor {

    /**
     * Environment of the enclosing method; captured expressions and the instance creation are
     * emitted into its current expression environment.
     */
    private final Stage3Environment stage3Env;
    /**
     * Used only by the formal-parameters visitor; its generic environment is reset once the
     * parameters are read.
     */
    private Stage2Environment stage2Env;
    /**
     * Null when the literal has no return clause; end(FormalParametersNode) then uses
     * java/lang/Void as the return type.
     */
    private Stage3ClosureReturnVisitor closureReturn;
    /**
     * Null when nothing is captured, which gives a constructor with no arguments.
     */
    private Stage3ClosureEnvVisitor closureEnv;
    /**
     * Read unconditionally in end(FormalParametersNode), so the formal parameters must be visited
     * first.
     */
    private Stage2FormalParametersVisitor formalParameters;
    /**
     * Environment of the execute method, built on its own env0/env1/env2 chain around the closure
     * class, so body code goes into the closure and not the outer method.
     */
    private Stage3Environment cEnv;
    /**
     * dortetia/lang/Closure with the return type first and the parameter types after it; a closure
     * returning Integer with one String parameter becomes Closure<Integer, String>.
     */
    private Type.ClassType cType;
    /**
     * Class being built; end(BlockNode) writes it once the body has been compiled.
     */
    private ClassFile closure;

    public Stage3ClosureCreatorVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
        // The stage-2 environment shares the stage-1 data and type utilities of the outer
        // environment.
        stage2Env = new Stage2Environment(stage3Env.getStage1());
        stage2Env.setTypeUtils(stage3Env.getTypeUtils());
    }

    @Override
    public void begin(ClosureEnvNode node) throws CompilerException {
    }

    @Override
    public void begin(ClosureReturnNode node) throws CompilerException {
    }

    @Override
    public void begin(FormalParametersNode node) throws CompilerException {
    }

    @Override
    public void begin(ArgumentsNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(ClosureEnvNode node) throws CompilerException {
        // Kept so end(FormalParametersNode) can read the captured name-to-(type, expression) map.
        return closureEnv = new Stage3ClosureEnvVisitor(stage3Env);
    }

    @Override
    public Visitor visit(ClosureReturnNode node) throws CompilerException {
        return closureReturn = new Stage3ClosureReturnVisitor(stage3Env);
    }

    @Override
    public Visitor visit(FormalParametersNode node) throws CompilerException {
        // Enclosing type variables are copied in so parameter types can name them.
        stage2Env.setTypeVariables(stage3Env.getTypeVariables());
        return formalParameters = new Stage2FormalParametersVisitor(stage2Env);
    }

    @Override
    public Visitor visit(ArgumentsNode node) throws CompilerException {
        // Call arguments are evaluated in the outer environment, not in the closure's.
        return new Stage3ArgumentsVisitor(stage3Env);
    }

    @Override
    public void end(ClosureEnvNode node) throws CompilerException {
    }

    @Override
    public void end(ClosureReturnNode node) throws CompilerException {
    }

    @Override
    public void end(FormalParametersNode node) throws CompilerException {
        try {
            stage2Env.resetGenericEnv();
            Stage0Environment env0 = new Stage0Environment();
            ClassFile outer = stage3Env.getClassFile();
            // The inner name is whatever follows the last '$'; for a name with no '$', lastIndexOf
            // returns -1 and the whole name is used.
            String name = stage3Env.createClosureName();
            closure = new ClassFile(name, "dortetia/lang/Closure", new ClassAccessFlag[]{ClassAccessFlag.SYNTHETIC, ClassAccessFlag.FINAL, ClassAccessFlag.SUPER});
            String innerName = name.substring(name.lastIndexOf("$") + 1);
            InnerClasses closureInner = new InnerClasses();
            // The closure records itself as a private static synthetic member of the outer class;
            // the outer class gets the same entry below.
            closureInner.addInnerClass(closure.getThis(), outer.getThis(), innerName, new InnerClassAccessFlag[]{InnerClassAccessFlag.PRIVATE, InnerClassAccessFlag.FINAL, InnerClassAccessFlag.STATIC, InnerClassAccessFlag.SYNTHETIC});
            closure.addAttribute(closureInner);
            closure.addAttribute(new DorteTiaAttribute(DorteTiaAttribute.Type.Closure));
            env0.setClassFile(closure);
            env0.setSymbolFacade(stage3Env.getSymbolFacade());
            Stage1Environment env1 = new Stage1Environment(env0);
            env1.setFacade(stage3Env.getSymbolFacade());
            Stage2Environment env2 = new Stage2Environment(env1);
            env2.setTypeUtils(stage3Env.getTypeUtils());
            // The outer class's InnerClasses attribute is reused if present and created only once,
            // so several closures share one attribute.
            InnerClasses outerInner = (InnerClasses) outer.getAttribute("InnerClasses");
            if (outerInner == null) {
                outerInner = new InnerClasses();
                outer.addAttribute(outerInner);
            }
            outerInner.addInnerClass(closure.getThis(), outer.getThis(), innerName, new InnerClassAccessFlag[]{InnerClassAccessFlag.PRIVATE, InnerClassAccessFlag.FINAL, InnerClassAccessFlag.STATIC, InnerClassAccessFlag.SYNTHETIC});
            // The erased execute descriptor is (Object[])Object for every closure; the precise
            // types go into the Signature attribute added below.
            MethodDescriptor desc = new MethodDescriptor(FieldDescriptor.getObject(), new FieldDescriptor[]{FieldDescriptor.makeArray(FieldDescriptor.getObject(), 1)});
            MethodInfo info = new MethodInfo("execute", desc, closure.getThis(), new MethodAccessFlag[]{MethodAccessFlag.PUBLIC, MethodAccessFlag.SYNTHETIC, MethodAccessFlag.VARARGS});
            // Pushed so cEnv sees execute as its current method.
            env2.pushMethodInfo(info);
            cEnv = new Stage3Environment(env2);
            cEnv.setTypeVariables(stage3Env.getTypeVariables());
            closure.addMethod(info);
            List<Type> list = new ArrayList<>();

            // list is filled below with the return type and then each parameter type, giving cType
            // its type arguments.
            cType = new Type.ClassType(null, "dortetia/lang/Closure", list);
            Type retType;
            boolean isVoid = false;
            if (closureReturn == null) {
                retType = new Type.ClassType(null, "java/lang/Void", null);
                isVoid = true;
            } else {
                retType = closureReturn.getType();
                // isVoid is also set when an explicit return type is exactly java/lang/Void.
                if (retType instanceof Type.ClassType) {
                    Type.ClassType classType = (Type.ClassType) retType;
                    if (classType.name.equals("java/lang/Void")) {
                        isVoid = true;
                    }
                }
            }
            list.add(retType);
            List<Pair<Type, String>> fieldContainer = formalParameters.getFieldContainer();
            for (Pair<Type, String> p : fieldContainer) {
                // An array-typed parameter stops compilation with an error.
                if (p.value1 instanceof Type.ArrayType) {
                    throw new CompilerException("VarArg closures not supported yet.", node.getSymbol());
                }
                list.add(p.value1);
            }
            // subList(1, size) drops the leading return type; with list [Integer, String, Long]
            // the signature is (String, Long) returning Integer.
            Type.MethodType methodSig = new Type.MethodType(list.subList(1, list.size()), retType);
            info.addAttribute(new Signature(SignatureEncoder.encode(methodSig)));
            //----- Create Constructor of Closure
            List<Type> typesList = new LinkedList<Type>();
            // The three arrays are filled in one pass over the same entry set, so index i of each
            // refers to the same captured entry.
            FieldDescriptor constrParam[];
            String fieldNames[];
            ExpressionNode expressionNodes[];
            if (closureEnv == null) {
                constrParam = new FieldDescriptor[0];
                fieldNames = new String[0];
                expressionNodes = new ExpressionNode[0];
            } else {
                // Iteration order comes from the map, and the fields, constructor parameters and
                // creating expressions all follow that one order.
                Set<Map.Entry<String, Pair<Type, ExpressionNode>>> entrySet = closureEnv.getEnvironmentList().entrySet();
                constrParam = new FieldDescriptor[entrySet.size()];
                fieldNames = new String[entrySet.size()];
                expressionNodes = new ExpressionNode[entrySet.size()];
                int i = 0;
                for (Map.Entry<String, Pair<Type, ExpressionNode>> entry : entrySet) {
                    constrParam[i] = cEnv.getTypeUtils().makeFieldDescriptor(entry.getValue().value1);
                    typesList.add(entry.getValue().value1);
                    FieldInfo fieldInfo = new FieldInfo(entry.getKey(), constrParam[i], new FieldAccessFlag[]{FieldAccessFlag.PRIVATE, FieldAccessFlag.SYNTHETIC});
                    closure.addField(fieldInfo);
                    fieldInfo.addAttribute(new Signature(SignatureEncoder.encode(entry.getValue().value1)));
                    expressionNodes[i] = entry.getValue().value2;
                    fieldNames[i++] = entry.getKey();
                }
            }
            // The constructor takes one argument per captured entry, in field order.
            MethodDescriptor constrDesc = new MethodDescriptor(FieldDescriptor.getVoid(), constrParam);
            MethodInfo constrInfo = new MethodInfo("<init>", constrDesc, closure.getThis(), new MethodAccessFlag[]{MethodAccessFlag.PUBLIC, MethodAccessFlag.SYNTHETIC});
            Type.MethodType methodSignature = new Type.MethodType(typesList, new Type.SimpleType("void"));
            constrInfo.addAttribute(new Signature(SignatureEncoder.encode(methodSignature)));
            closure.addMethod(constrInfo);
            JVMInstructionList lst = constrInfo.getCode().getInstructionList();
            // Slot 0 holds this; the superclass no-argument constructor runs first.
            lst.add(new ALoad(0));
            lst.add(new InvokeSpecial(MethodRefInfo.make("dortetia/lang/Closure", "<init>", "void", new String[0])));
            // copy each constructor argument into its environment field
            for (int i = 0; i < constrParam.length; ++i) {
                // Argument i is in slot i+1 because slot 0 holds this; the third captured value is
                // loaded from slot 3.
                lst.add(new ALoad(0));
                lst.add(new ALoad(i + 1));
                lst.add(new PutField(FieldRefInfo.make(closure.getThis(), fieldNames[i], constrParam[i])));
            }
            lst.add(new Return());
            // The outer environment is kept here because the loop below swaps in a new
            // ExpressionEnvironment for each captured expression, and is made current again after
            // the loop.
            ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
            // Pairs each captured expression with its declared type from the constructor
            // signature; both come from the same arrays, so the loop covers every entry.
            Iterator<? extends Type> paramTypes = methodSignature.paramTypes.iterator();
            Iterator<ExpressionNode> expressionIt = Arrays.asList(expressionNodes).iterator();
            while (paramTypes.hasNext() && expressionIt.hasNext()) {
                ExpressionNode expr = expressionIt.next();
                // Collects pending infix operators from the expression visitor;
                // PutOperatorInstructions then turns them into instructions.
                Deque<InfixOpNode.InfixOps> stack = new LinkedList<InfixOpNode.InfixOps>();
                //---------< visitor >---------
                ExpressionEnvironment argEnv = new ExpressionEnvironment(stage3Env);
                stage3Env.setExpressionEnvironment(argEnv);
                expr.accept(new Stage3ExpressionVisitor(stage3Env, stack, false));
                InstructionCreator.PutOperatorInstructions(argEnv, stack, node);
                // For a short-circuit result, the jump label is registered with the enclosing
                // block and a NOP is placed so the label has an instruction to mark.
                if (argEnv.isShortCircuit()) {
                    Label gotoLabel = new Label("gotoLabel");
                    argEnv.writeShortCircuit(gotoLabel);
                    BlockState hasState = stage3Env.hasState(BlockState.class);
                    hasState.addLabel(gotoLabel);
                    argEnv.insertCodeWithVerificationStack(new NOP(), argEnv.getOperandStack());
                }
                Type next = paramTypes.next();
                try {
                    // Required type first, found type second; a mismatch becomes a
                    // CompilerException naming both.
                    stage3Env.getTypeUtils().checkAssignability(next, argEnv.typeOfResult());
                } catch (TypeException ex) {
                    throw new CompilerException("Required: " + next + ", found: " + argEnv.typeOfResult(), node.getSymbol());
                }
            }
            stage3Env.setExpressionEnvironment(env);
            //---------< create closure instance >---------
            MethodDescriptor modifiedDescr = new MethodDescriptor(FieldDescriptor.fromClassFile(cEnv.getClassFile()), constrInfo.makeMethodRef().getNameAndType().getDescriptor().getParameters());
            stage3Env.getExpressionEnvironment().insertCode(new NOP());
            stage3Env.invokeDynamic(env.getMethod(), modifiedDescr, cEnv.getClassFile().getThis());
            // Outer expressions see the instance as cType, so a later execute call is resolved
            // against Closure<R, P...>.
            env.setResultType(cType);
            // Registered with ClassFinder before the body is compiled, while it is still only in
            // memory.
            ClassFinder.instance().addClassFile(closure);
            //----------------------------------------------------
            //         CREATE CODE!
            //----------------------------------------------------
            cEnv.setCurrentMethodExpectedType(retType);
            cEnv.setLocalTable(new LocalTable(info, cEnv.getTypeUtils()));
            MethodState state = new MethodState();
            // The method state carries the closure type and whether it returns Void, for use while
            // the body is compiled.
            state.setClosure(cType);
            state.setClosureIsVoid(isVoid);
            cEnv.initState(state);
            cEnv.changeState(new BlockState(), node);
            cEnv.createThis();
            // Entry order fixes the slots: "@1" for this in slot 0 and "@2" for the Object[]
            // argument in slot 1, so parameters start at slot 2.
            LocalTable localTable = cEnv.getLocalTable();
            localTable.addFrame();
            //this
            localTable.addEntry("@1", cEnv.getThis());
            //arguments
            localTable.addEntry("@2", new Type.ArrayType(new Type.ClassType(null, "java/lang/Object", null)));

            // unpack the Object[] arguments of execute into typed locals
            JVMInstructionList ins = info.getCode().getInstructionList();
            // Parameter i is loaded from args[i], cast with checkcast and stored in its own local;
            // a second String parameter reads args[1] and is cast to String.
            for (int i = 0; i < fieldContainer.size(); ++i) {
                Pair<Type, String> param = fieldContainer.get(i);
                ins.add(new ALoad(1));
                ins.pushInt(i);
                ins.add(new AALoad());
                FieldDescriptor makeFieldDescriptor = cEnv.getTypeUtils().makeFieldDescriptor(param.value1);
                ins.add(new CheckCast(makeFieldDescriptor.getClassInfo()));
                localTable.addEntry(param.value2, param.value1);
                int index = localTable.getEntry(param.value2).getIndex();
                ins.add(new AStore(index));
            }
        } catch (ByteCodeException ex) {
            // A bytecode construction failure prints the trace and ends the whole process with
            // status -1.
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    @Override
    public void end(ArgumentsNode node
    ) throws CompilerException {
        try {
            // Emits a call to execute on the instance left on the stack, resolved against cType.
            MethodInvokeCreator.CallContext context = new MethodInvokeCreator.CallContext(stage3Env, cType, "execute", 1);
            MethodInvokeCreator.createMethodCall(context, stage3Env.getExpressionEnvironment(), "execute", Collections.EMPTY_LIST, node);
        } catch (ByteCodeException | IOException | ResolveException ex) {
            // Any failure here also prints the trace and exits the process.
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    @Override
    public void begin(BlockNode node
    ) throws CompilerException {
    }

    @Override
    public Visitor visit(BlockNode node
    ) throws CompilerException {
        // The body gets a new expression environment inside cEnv, separate from the outer
        // method's.
        cEnv.setExpressionEnvironment(new ExpressionEnvironment(cEnv));
        return new Stage3BlockVisitor(cEnv, true);
    }

    @Override
    public void end(BlockNode node
    ) throws CompilerException {
        // Runs after the body, so the execute code is complete; closure must already have been
        // built by end(FormalParametersNode).
        CompileManager.instance().writeClassFile(closure, null);
    }
}
