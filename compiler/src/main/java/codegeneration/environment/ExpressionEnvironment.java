/*
 * Tracks the state of compiling one expression into JVM bytecode for the current method: a stack
 * of the static types that the emitted code leaves on the operand stack, pending prefix operators,
 * collected call-argument types, deferred l-value instructions and an optional short-circuit
 * environment. Instructions reach the method's instruction list mainly through insertCode, which
 * binds any labels the enclosing block has waiting and records a stack map frame for them. An
 * environment built from a Stage3Environment starts with a copy of the enclosing expression
 * environment's type stack and its short-circuit environment, so nested expressions see the outer
 * operands. Type pushes through setResultType and pops through popType must mirror the emitted
 * instructions. Callers choose r-value or l-value mode before using the variable instruction
 * creator.
 */
package codegeneration.environment;

import abstractsyntaxtree.AssignmentOperatorNode;
import abstractsyntaxtree.PrefixOpNode;
import abstractsyntaxtree.SyntaxNode;

import codegeneration.instruction.LValueVariableInstructionCreator;
import codegeneration.instruction.RValueVariableInstructionCreator;
import codegeneration.instruction.VariableInstructionCreator;

import datastructs.Pair;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import stage3.states.BlockState;
import stage3.states.MethodState;
import stage3.utils.InformationCenter;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.attributes.code.CheckCast;
import dortetia.bytecode.attributes.code.GetField;
import dortetia.bytecode.attributes.code.Goto;
import dortetia.bytecode.attributes.code.IConst;
import dortetia.bytecode.attributes.code.IMode;
import dortetia.bytecode.attributes.code.IXOr;
import dortetia.bytecode.attributes.code.If0;
import dortetia.bytecode.attributes.code.InvokeStatic;
import dortetia.bytecode.attributes.code.InvokeVirtual;
import dortetia.bytecode.attributes.code.JVMInstruction;
import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.attributes.code.PlaceholderInstruction;
import dortetia.bytecode.attributes.code.Pop;
import dortetia.bytecode.attributes.code.Pop2;
import dortetia.bytecode.attributes.code.VerificationType;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.MethodRefInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.fields.FieldInfo;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.generics.check.TypeException;
import dortetia.generics.parser.Type;
import dortetia.methods.MethodFinder;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFileRef;
import dortetia.util.io.ClassFinder;
import dortetia.util.tjattribute.DorteTiaAttribute;

public class ExpressionEnvironment
{
    /**
     * A prefix operator waiting for writePrefix; castType is filled only by the two-argument
     * constructor used for CAST and stays null for every other kind.
     */
    private static class PrefixOp
    {
        final PrefixOpNode.PrefixOps kind;
        final Type castType;

        PrefixOp(PrefixOpNode.PrefixOps kind, Type castType)
        {
            this.kind = kind;
            this.castType = castType;
        }

        PrefixOp(PrefixOpNode.PrefixOps kind)
        {
            this.kind = kind;
            castType = null;
        }
    }

    private ClassFile file;
    private MethodInfo info;
    public String lValueResultExpected;

    /**
     * Type name kept by the deprecated String overloads of setResultType; it is separate from
     * typeOfResult and the Type stack.
     */
    private String resultType;


    public List<String> parametersType = new ArrayList<String>();
    public Object expressionType;
    /**
     * String type stack used only by the deprecated overloads; push and pop both work at the front
     * of the deque.
     */
    private Deque<String> instructionTypes = new LinkedList<String>();
    /**
     * Static types of the operand stack, bottom first: setResultType appends at the end and
     * popType removes from the end, so the last element is the top of the stack.
     */
    private Deque<Type> resultTypeList = new LinkedList<Type>();
    /**
     * Most recent result type; after popType it is the new top of resultTypeList, or null once
     * that list is empty.
     */
    private Type typeOfResult;

    /**
     * Parallel to callTypeParameters: both lists are always changed together at the same index by
     * pushCallParameter, addFirstTypeParameter and resetCallParameters.
     */
    private List<FieldDescriptor> callParameters = new LinkedList<FieldDescriptor>();
    private List<Type> callTypeParameters = new LinkedList<Type>();
    /**
     * Instructions held back for an l-value target, with the type each yields in lValueResultType;
     * writeLValueInstruction emits and clears the instructions but keeps the types.
     */
    private LinkedList<JVMInstruction> lValueInstruction = new LinkedList<>();
    private LinkedList<Type> lValueResultType = new LinkedList<>();

    /**
     * Set by setLValue and addLValueInstruction, cleared by setRValue.
     */
    private boolean isLValueExpression;

    private Stage3Environment stage3Env;
    /**
     * Used as a stack: push adds at the front and pop takes from the front, so the most recently
     * pushed prefix is applied first.
     */
    private Deque<PrefixOp> prefixOpsList = new LinkedList<ExpressionEnvironment.PrefixOp>();

    private AssignmentOperatorNode.Operators lValueAssignOp;
    private boolean lValueCall;
    private Type lValueCallType;
    private Type lValueCallTypeParam;

    /**
     * Null until setRValue or setLValue picks the r-value or l-value creator.
     */
    private VariableInstructionCreator variableInstructionCreator;
    /**
     * Holds at most one pending placeholder; getPlaceholder hands it over and clears it.
     */
    private PlaceholderInstruction placeholder;
    private ShortCircuitEnvironment shortCircuitEnv = null;

    /**
     * Leaves stage3Env, file and info null; insertCode, staticContext and most other methods
     * dereference them, so setStage3Environment must be called before use.
     */
    public ExpressionEnvironment()
    {
    }

    /**
     * Inherits the outer environment's operand types in bottom-to-top order by pushing each one,
     * so this resultTypeList starts as a copy and typeOfResult ends as the outer top; prefix
     * operators are not inherited here.
     */
    public ExpressionEnvironment(Stage3Environment stage3Env)
    {
        this.stage3Env = stage3Env;
        file = stage3Env.getClassFile();
        info = stage3Env.getMethodInfo();
        if (this.stage3Env.getExpressionEnvironment() != null) {
            shortCircuitEnv = this.stage3Env.getExpressionEnvironment().shortCircuitEnv;
            for (Type type : stage3Env.getExpressionEnvironment().getOperandStack()) {
                setResultType(type);
            }
        }
    }

    /**
     * Like the public constructor, but also takes the very same prefixOpsList object as the outer
     * environment, so a prefix pushed through either environment is popped by writePrefix of both.
     */
    ExpressionEnvironment(Stage3Environment stage3Env, boolean withPrefix)
    {
        this.stage3Env = stage3Env;
        file = stage3Env.getClassFile();
        info = stage3Env.getMethodInfo();
        if (stage3Env.getExpressionEnvironment() != null) {
            prefixOpsList = stage3Env.getExpressionEnvironment().prefixOpsList;
            shortCircuitEnv = this.stage3Env.getExpressionEnvironment().shortCircuitEnv;
            for (Type type : stage3Env.getExpressionEnvironment().getOperandStack()) {
                setResultType(type);
            }
        }
    }
    
    /**
     * True when the current method is static, in which case local 0 does not hold this.
     */
    public boolean staticContext()
    {
        return info.isStatic();
    }

    public boolean isRvalue()
    {
        return !isLValueExpression;
    }

    public boolean isLvalue()
    {
        return  isLValueExpression;
    }
    
    /**
     * When the enclosing block has labels waiting, all of them are bound to this instruction and a
     * stack map frame is registered for that position; otherwise the instruction is appended
     * plainly. Both paths print a trace to standard output. A ByteCodeException ends the process
     * with status -1.
     */
    public void insertCode(JVMInstruction ins)
    {
        try {
            BlockState state = stage3Env.hasState(BlockState.class);
            if (state != null && !state.getLabels().isEmpty()) {
                List<Label> labels = state.getLabels();
                for(Label l : labels)
                	System.out.print("[ " + l.getName()+ " ");
                System.out.print(" ] \n");
                stage3Env.getLocalTable().addStackMapFrame(info.getCode().getInstructionList().add(state.getLabels(), ins));		
                // Clearing the labels keeps them bound to this instruction alone; otherwise the
                // next insertCode would attach and register them again.
                state.resetLabelList();
            } else {
            	System.out.println("\t" + ins);
                info.getCode().getInstructionList().add(ins);
            }
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    public final void setResultType(Type type)
    {
        setResultType(type, true);
    }
    
    public void printResultTypeList() {
    	System.err.println(this.resultTypeList);
    }

    /**
     * With withPush false only typeOfResult changes, so the reported result differs while the
     * stack depth stays the same. A null type raises NullPointerException before any state
     * changes.
     */
    public final void setResultType(Type resultType, boolean withPush)
    {
        if (resultType == null)
            throw new NullPointerException("resultType");

        typeOfResult = resultType;
        if (withPush)
            this.resultTypeList.addLast(resultType);
    }

    /**
     * Appends the argument's descriptor and its Type, keeping both lists the same length.
     */
    public void pushCallParameter(Type typeOfResult) {
        this.callParameters.add(stage3Env.getTypeUtils().makeFieldDescriptor(typeOfResult));
        this.callTypeParameters.add(typeOfResult);
    }

    /**
     * Inserts at index 0 of both lists, so the type becomes the first argument; with [int, String]
     * collected, adding T gives [T, int, String].
     */
    public void addFirstTypeParameter(Type t) {

        this.callParameters.add(0,stage3Env.getTypeUtils().makeFieldDescriptor(t));
        this.callTypeParameters.add(0,t);
    }

    /**
     * Returns a new array on each call, so changing it leaves the collected list untouched.
     */
    public FieldDescriptor[] getCallParameters() {
        return callParameters.toArray(new FieldDescriptor[0]);
    }

    public List<Type> getCallTypeParameters() {
        // Returns the live list, so changes made by the caller alter this environment's call
        // state.
        return callTypeParameters;
    }

    /**
     * Pops the front of the String stack; LinkedList.pop throws NoSuchElementException when it is
     * empty.
     */
    @Deprecated
    public String popInstructionStack()
    {
        return instructionTypes.pop();
    }

    public Type typeOfResult()
    {
        return typeOfResult;
    }

    public MethodInfo getMethod()
    {
        return info;
    }

    public ClassFile getFile()
    {
        return file;
    }

    public String getClassName()
    {
        return file.getThis().getClassName();
    }

    @Deprecated
    public void setResultType(String resultType)
    {
        setResultType(resultType, true);
    }

    /**
     * Records the name in resultType and, with withPush, pushes it on the String stack; the Type
     * stack is not touched.
     */
    @Deprecated
    public void setResultType(String resultType, boolean withPush)
    {
        this.resultType = resultType;
        if (withPush)
            instructionTypes.push(resultType);
    }

    @Deprecated
    public String getResultType()
    {
        return resultType;
    }
    /**
     * Removes the top and makes the entry below current: with [A, B] it returns B and typeOfResult
     * becomes A; with [B] it returns B and typeOfResult becomes null. On an empty stack nothing is
     * removed and the current typeOfResult is returned, for example one set by setResultType(type,
     * false) or writeLValueInstruction.
     */
    public Type popType(){
    	if (!resultTypeList.isEmpty()) {
            Type pop = resultTypeList.removeLast();
            typeOfResult = resultTypeList.peekLast();
            return pop;
        } else {
        	return typeOfResult;
        }
    }

    /**
     * Switches to r-value mode and replaces the variable instruction creator with an r-value one.
     */
    public void setRValue() {
        isLValueExpression = false;
        variableInstructionCreator = new RValueVariableInstructionCreator(stage3Env);
    }
    
    /**
     * Marks l-value mode but, unlike setLValue, keeps the current variable instruction creator and
     * assignment operator.
     */
    public void addLValueInstruction(JVMInstruction instruction, Type type){
        isLValueExpression = true;
        lValueInstruction.add(instruction);
        lValueResultType.add(type);
        
    }

    /**
     * Builds a new environment over the same stage3Env, whose operand stack comes from the
     * expression environment stage3Env currently reports. The l-value instruction list is a new
     * list holding the same instruction objects, typeOfResult is env's last l-value type, and the
     * assignment operator is copied through setLValue. lValueResultType is not copied, so
     * writeLValueInstruction on the clone sets typeOfResult to void. Returns null for r-value
     * environments.
     */
    public static ExpressionEnvironment cloneLValueEnvironment(ExpressionEnvironment env){
        if(env.isLvalue()){
            ExpressionEnvironment environment = new ExpressionEnvironment(env.stage3Env);
            environment.lValueInstruction  = new LinkedList<JVMInstruction>();
            for(JVMInstruction ins : env.lValueInstruction){
            	environment.lValueInstruction.add(ins);
            }
            environment.typeOfResult = env.lValueResultType.peekLast();
            environment.setLValue(env.getLValueOperator());
            return environment;
        }
        return  null;
    }
    
    /**
     * Emits the held instructions in the order they were added, each through insertCode so pending
     * labels attach to the first, then clears them. typeOfResult becomes the last l-value type, or
     * void when none was recorded; resultTypeList is not changed. Does nothing when no instruction
     * is held.
     */
    public void writeLValueInstruction() throws ByteCodeException{
        if (!lValueInstruction.isEmpty()) {
        	for(JVMInstruction instr: lValueInstruction){
        		insertCode(instr);
        	}
            lValueInstruction.clear();
            if (!lValueResultType.isEmpty()) {
                typeOfResult = lValueResultType.peekLast();
            } else {
                typeOfResult = new Type.SimpleType("void");
            }
        }
    }
    
    /**
     * LinkedList.getLast throws NoSuchElementException when no l-value type was recorded.
     */
    public Type getLValueResultType() {
        return this.lValueResultType.getLast();
    }
    
    /**
     * Adds an instruction without a type and without setting l-value mode, so the instruction and
     * type lists can differ in length.
     */
    public void setLValueInstruction(JVMInstruction instr){
    	lValueInstruction.add(instr);
    }
    
    /**
     * False for an empty stack or when checkAssignability accepts the top type against void; true
     * when that check throws TypeException.
     */
    public boolean existItemOnStack() {
        if (resultTypeList.isEmpty())
            return false;
        else {
        	Type peek = resultTypeList.peekLast();
        	Type voidType = new Type.SimpleType("void");
        	try {
        		stage3Env.getTypeUtils().checkAssignability(peek, voidType);
        		return false;
        	} catch (TypeException ex) {
        		return true;
        	}
        }
    }
    
    public Collection<Type> getOperandStack() {
        // Read-only live view, bottom first; later pushes and pops show through it.
        return Collections.unmodifiableCollection(resultTypeList);
    }

    /**
     * Unboxes the java.lang.Boolean on the stack with booleanValue and emits ifeq to a new label,
     * so control jumps there when the condition is false; the caller places the label. Both
     * instructions go straight into the instruction list rather than through insertCode, so
     * pending block labels are not bound here. On ByteCodeException the process exits.
     */
    public Label writeIf()
    {
        try {
            MethodRefInfo ref = MethodRefInfo.make("java/lang/Boolean", "booleanValue", "boolean");
            info.getCode().getInstructionList().add(new InvokeVirtual(ref));
            Label label = new Label("ifSprung : " 
                    + info.getName().getValue() + " -> "
                    + file.getThis().getSimpleName());
            info.getCode().getInstructionList().add(new If0(IMode.eq, label));
            System.out.println(new InvokeVirtual(ref));
            System.out.println(new If0(IMode.eq, label));
                    
            return label;
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
        return null;
    }
    
    /**
     * Creates the label and emits a test that jumps to it when the condition is false.
     */
    public Label writeWhile()
    {
    	Label label = new Label("whileSprung");
        writeWhile(label, false);
        return label;
    }
    
    /**
     * With doWhile the test uses ifne and jumps to label when the condition is true; otherwise it
     * uses ifeq and jumps when it is false. Like writeIf, it bypasses insertCode and its pending
     * labels.
     */
    public void writeWhile(Label label, boolean doWhile)
    {
        try {
            MethodRefInfo ref = MethodRefInfo.make("java/lang/Boolean", "booleanValue", "boolean");
            info.getCode().getInstructionList().add(new InvokeVirtual(ref));
            if(doWhile)
            	info.getCode().getInstructionList().add(new If0(IMode.ne, label));
            else
            	info.getCode().getInstructionList().add(new If0(IMode.eq, label));
            System.out.println(new InvokeVirtual(ref));
            System.out.println(new If0(IMode.eq, label));
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }
    
    /**
     * Same as writeIf but with ifne, so the jump is taken when the unboxed condition is true.
     */
    public Label writeNeqIf(){
        try{
            MethodRefInfo ref = MethodRefInfo.make("java/lang/Boolean", "booleanValue", "boolean");
            info.getCode().getInstructionList().add(new InvokeVirtual(ref));
            Label label = new Label("ifSprung");
            info.getCode().getInstructionList().add(new If0(IMode.ne, label));
            System.out.println(new InvokeVirtual(ref));
            System.out.println(new If0(IMode.eq, label));
            return label;
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
        return null;
    }

    public Stage3Environment getStage3Env() {
        return stage3Env;
    }

    /**
     * Goes through insertCode, so labels waiting in the block bind to this goto.
     */
    public void writeGoto(Label jmpOverCatches) {
        insertCode(new Goto(jmpOverCatches));
    }
    
    /**
     * Emits pop2 when the top type is double or long, since those take two operand stack slots,
     * and pop otherwise, including when the type stack is empty. The type is not removed from
     * resultTypeList; callers pop it separately.
     */
    public void writePop(){
    	Type peek = resultTypeList.peekLast();
    	if (peek instanceof Type.SimpleType) {
    		Type.SimpleType simpleType = (Type.SimpleType)peek;
    		if (simpleType.name.equals("double") || simpleType.name.equals("long")) {
    			insertCode(new Pop2());
                System.out.println(new Pop2());
    			return;
    		}
    	}
    	insertCode(new Pop());
        System.out.println(new Pop());
    }

    /**
     * Null cast types are rejected here, because the CAST branch of writePrefix resolves castType
     * without a null check.
     */
    public void pushCastPrefix(Type castType) {
        if(castType == null)
            throw new NullPointerException("castType");
        prefixOpsList.push(new PrefixOp(PrefixOpNode.PrefixOps.CAST, castType));
    }

    public void pushPrefix(PrefixOpNode.PrefixOps prefix) {
        prefixOpsList.push(new PrefixOp(prefix));
    }
    
    /**
     * Kinds of DorteTia attribute that the CAST branch of writePrefix refuses as cast targets.
     */
    private static Set<DorteTiaAttribute.Type> forbiddenCastTypes = new HashSet<>(Arrays.asList(DorteTiaAttribute.Type.Closure,
            DorteTiaAttribute.Type.Hidden, DorteTiaAttribute.Type.Impl));

    /**
     * Applies exactly one pending prefix operator, the most recently pushed, to the operand type
     * on top of the type stack. That type is popped first. ADD, SUB, NOT and CAST push their result
     * type back. CompilerExceptions propagate, while bytecode, resolve and IO failures end the
     * process.
     */
    public void writePrefix(SyntaxNode node) throws CompilerException {
        try {
            if (!prefixOpsList.isEmpty()) {
                PrefixOp prefixOp = prefixOpsList.pop();
                PrefixOpNode.PrefixOps prefix = prefixOp.kind;
                // The operand type is popped before the switch, so the unsupported operators and
                // every CompilerException thrown below leave the type stack one entry shorter.
                Type operandType = popType();
                FieldDescriptor fieldDesc = stage3Env.getTypeUtils().makeFieldDescriptor(operandType);

                switch(prefix) {
                    case ADD:
                        setResultType(operandType);
                        break;
                    case SUB:
                    {
                        // Looks for a static operator_sub taking the operand's descriptor, passing
                        // the operand's class name and the current class name to MethodFinder; no
                        // match or a varargs match is a compile error.
                        String name = fieldDesc.getClassInfo().getClassName();

                        Pair<MethodInfo,MethodFinder.DistanceTailPair> sub = MethodFinder.findMethod("operator_sub", 
                                name, stage3Env.getClassFile().getThis().getClassName(), node,
                                MethodFinder.QueryType.STATIC_ONLY, fieldDesc);

                        if (sub == null) {
                            throw new CompilerException("no such method: ? operator_sub(" + name + ")", node.getSymbol());
                        } else if (sub.value1.isVarArgs()) {
                            throw new CompilerException("operator methods may not be varargs", node.getSymbol());
                        }

                        insertCode(new InvokeStatic(sub.value1.makeMethodRef()));
                        // The static call leaves its return value on the stack; only the class
                        // name of the return descriptor is kept in the new ClassType.
                        setResultType(new Type.ClassType(null, sub.value1.getDescriptor().getReturnType().getClassInfo().getClassName(), null));
                        break;
                    }
                    case INVERT:
                    case ADD_ADD:
                    case SUB_SUB:
                        throw new Error("unsupported operators in " + node.getLine());
                    case NOT:
                    {
                        // Only a boxed java.lang.Boolean is accepted: unbox, XOR with 1, rebox.
                        // For true, 1 ^ 1 = 0, which valueOf boxes as false; for false, 0 ^ 1 = 1
                        // gives true.
                        String typeName = fieldDesc.getClassInfo().getClassName();
                        if (typeName.equals("java/lang/Boolean")) {
                            MethodRefInfo booleanValue = MethodRefInfo.make("java/lang/Boolean", "booleanValue", FieldDescriptor.fromString("boolean"));
                            MethodRefInfo valueOf = MethodRefInfo.make("java/lang/Boolean", "valueOf", "java/lang/Boolean", "boolean");

                            insertCode(new InvokeVirtual(booleanValue));
                            insertCode(new IConst(1));
                            insertCode(new IXOr());
                            insertCode(new InvokeStatic(valueOf));
                            setResultType(new Type.ClassType(null, "java/lang/Boolean", null));
                        } else {
                            throw new CompilerException("Bad operand type for operator '!': " + typeName, node.getSymbol());
                        }
                        break;
                    }
                    case CAST:
                    {
                        Type castType = prefixOp.castType;
                        // The target class must be found through ClassFinder first, because its
                        // DorteTia attribute is read from that class file below.
                        ClassInfo cast = stage3Env.getTypeUtils().makeFieldDescriptor(castType).getClassInfo();

                        ClassFileRef ref = ClassFinder.instance().find(cast.getClassName());

                        if (ref == null) {
                            throw new CompilerException("Type not found: " + cast.getClassName(), node.getSymbol());
                        }

                        // Primitive operands are always rejected; array targets are also rejected
                        // unless the operand is an array, isObject() holds for it, or its class
                        // name is "null". Casting an int operand fails whatever the target.
                        if (fieldDesc.isPrimitive() || (castType instanceof Type.ArrayType && !(fieldDesc.isArray() || fieldDesc.isObject() || fieldDesc.getClassInfo().getClassName().equals("null")))) {
                            throw new CompilerException("impossible cast: " + castType + " -> " + fieldDesc.getClassInfo().getClassName(), node.getSymbol());
                        }
                        DorteTiaAttribute.Type dorteTiaAttributeType = InformationCenter.getDorteTiaAttributeType(ref.get());

                        // Closure, Hidden and Impl kinds, read from the target class's DorteTia
                        // attribute, can never be cast targets.
                        if (forbiddenCastTypes.contains(dorteTiaAttributeType)) {
                            throw new CompilerException("Cannot cast to DorteTia kind: " + dorteTiaAttributeType, node.getSymbol());
                        }

                        insertCode(new CheckCast(cast));
                        // checkcast uses the erased ClassInfo, while the pushed result type is the
                        // full castType.
                        setResultType(castType);
                        break;
                    }
                    default:
                        throw new AssertionError(prefix.name());
                }
            }
        } catch (ByteCodeException | ResolveException | IOException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    /**
     * Clears both parallel lists so the next call starts collecting from empty.
     */
    public void resetCallParameters() {
        this.callParameters.clear();
        this.callTypeParameters.clear();
    }
    
    /**
     * Records the assignment operator, sets l-value mode and replaces the variable instruction
     * creator with an l-value one.
     */
    public void setLValue(AssignmentOperatorNode.Operators assignOp) {
        this.lValueAssignOp = assignOp;
        this.isLValueExpression = true;
        this.variableInstructionCreator = new LValueVariableInstructionCreator(stage3Env);
    }
    
    public AssignmentOperatorNode.Operators getLValueOperator() {
        return this.lValueAssignOp;
    }
    
    public void setLValueCall(boolean is) {
        this.lValueCall = is;
    }
    
    public boolean isLValueCall() {
        return this.lValueCall;
    }
    /**
     * Marks an l-value call and stores both types; the boolean overload alone leaves them
     * unchanged.
     */
    public void setLValueCall(Type typeOfResult, Type lValueType) {
        setLValueCall(true);
        this.lValueCallType = typeOfResult;
        this.lValueCallTypeParam = lValueType;
    }
    
    public Type getLValueCallType() {
        return this.lValueCallType;
    }
    
    public Type getLValueCallTypeParam() {
        return this.lValueCallTypeParam;
    }
    
    public VariableInstructionCreator getVariableInstructionCreator() {
        return this.variableInstructionCreator;
    }
    
    /**
     * The placeholder is inserted before the check, so when one is already pending the new
     * instruction is in the list when the Error is thrown.
     */
    public void insertPlaceholder(PlaceholderInstruction placeholder) {
        insertCode(placeholder);
        if(this.placeholder != null)
            throw new Error("Fatal error: placeholder is already defined");
        this.placeholder = placeholder;
    }
    
    /**
     * Hands over the pending placeholder and clears the field so another one can be inserted;
     * returns null when none is pending.
     */
    public PlaceholderInstruction getPlaceholder() {
        PlaceholderInstruction p = placeholder;
        placeholder = null;
        return p;
    }

    /**
     * Emits aload_0, then, when the current class has a field named "this" or "super", reads it
     * with getfield and pushes its type. Without such a field this is accepted only in a closure
     * method, where the loaded local itself is typed as stage3Env.getThis(); otherwise an Error is
     * thrown after aload_0 has already been emitted.
     */
    public void writeThisOrSuper(boolean aThis) {
        try {
            String thisOrSuper = aThis ? "this" : "super";
            insertCode(new ALoad(0));
            FieldInfo field = stage3Env.getClassFile().getField(thisOrSuper);
            if (field == null) {
                MethodState mstate = stage3Env.hasState(MethodState.class);
                if (mstate.isClosure()) {
                    setResultType(stage3Env.getThis());
                } else {
                    throw new Error("no this or super field present!");
                }
            } else {
                insertCode(new GetField(field.getFieldRefInfo(stage3Env.getClassFile().getThis())));
                Type fieldType = stage3Env.getTypeUtils().getFieldType(field);
                setResultType(fieldType);
            }
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    public void setShortCircuit(ShortCircuitEnvironment shortCircuitEnv) {
        this.shortCircuitEnv = shortCircuitEnv;
    }

    /**
     * Delegates writing to the short-circuit environment with the target label, then drops it so
     * isShortCircuit reports false afterwards.
     */
    public void writeShortCircuit(Label gotoLabel) {
        shortCircuitEnv.write(stage3Env,gotoLabel);
        resetShortCircuit();
    }

    public void resetShortCircuit() {
        shortCircuitEnv = null;
    }

    public boolean isShortCircuit(){
    	if (shortCircuitEnv == null)
    			return false;
    		else
    			return true;
    }

    private void insertCodeWithVerificationStack(Type.ClassType stackType, JVMInstruction instruction)
    {
        try {
            BlockState state = stage3Env.hasState(BlockState.class);
            if (state != null && !state.getLabels().isEmpty()) {
                List<Label> labels = state.getLabels();
                for(Label l : labels)
                	System.out.print("[S " + l.getName()+ " ");

                	stage3Env.getLocalTable().addStackMapFrame(stage3Env.getMethodInfo().getCode()
                                .getInstructionList().add(labels , instruction), 
                                VerificationType.valueOf(ClassInfo.fromClass(Boolean.class)));
                System.out.println(instruction);
                state.resetLabelList();
            }
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }        
    }

    /**
     * Always appends the instruction and records a stack map frame listing the given operand types
     * bottom first, passing an empty label list when none are pending. Pending labels are bound
     * and then cleared. A null type aborts with an Error before anything is emitted. Unlike
     * insertCodeWithVerificationStack, Uninitialized types get no special mapping; every type goes
     * through makeFieldDescriptor.
     */
    public void forceInsertCodeWithVerificationStack(JVMInstruction instruction, Collection<Type> stackTypes)
    {
        for (Type type : stackTypes)
            if (type == null)
                throw new Error("Fatal error: stack type may not be null");
        
        try {
        	BlockState state = stage3Env.hasState(BlockState.class);
            List<Label> labels = Collections.emptyList();
            if (state != null && !state.getLabels().isEmpty()) {
            	labels = state.getLabels();
            	for(Label l : labels)
            	System.out.print("[S " + l.getName()+ " ");
            }
            
            List<VerificationType> verficationTypes = new ArrayList<>();
            for (Type type : stackTypes) {
                FieldDescriptor descr = stage3Env.getTypeUtils().makeFieldDescriptor(type);
                verficationTypes.add(VerificationType.valueOf(descr));
            }

            stage3Env.getLocalTable().addStackMapFrame(stage3Env.getMethodInfo()
                        .getCode().getInstructionList().add(labels ,instruction),
                         verficationTypes);
            System.out.println(instruction);
            if(state != null)
            	state.resetLabelList();
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    /**
     * Emits the instruction, with a frame of the given stack types, only when the enclosing block
     * has pending labels; with none pending nothing is emitted. A null type aborts with an Error
     * first.
     */
    public void insertCodeWithVerificationStack(JVMInstruction instruction, Collection<Type> stackTypes)
    {
        for (Type type : stackTypes)
            if (type == null)
                throw new Error("Fatal error: stack type may not be null");
        
        try {
            BlockState state = stage3Env.hasState(BlockState.class);
            if (state != null && !state.getLabels().isEmpty()) {
                List<Label> labels = state.getLabels();
                for(Label l : labels)
                	System.out.print("[S " + l.getName()+ " ");
                
                List<VerificationType> verficationTypes = new ArrayList<>();
                for (Type type : stackTypes) {
                    // Uninitialized entries become uninitialized verification types, tied to their
                    // creating instruction when known, otherwise uninitializedThis, the JVM type
                    // of this in a constructor before the superclass constructor runs.
                    if ((Object) type instanceof Type.Uninitialized) {
                        Type.Uninitialized uninitialized = (Type.Uninitialized) (Object) type;
                        if (uninitialized.getInstruction() != null)
                            verficationTypes.add(VerificationType.makeUninitialized(uninitialized.getInstruction()));
                        else
                            verficationTypes.add(VerificationType.makeUninitializedThis());
                    } else {
                        FieldDescriptor descr = stage3Env.getTypeUtils().makeFieldDescriptor(type);
                        verficationTypes.add(VerificationType.valueOf(descr));
                    }
                }
                stage3Env.getLocalTable().addStackMapFrame(stage3Env.getMethodInfo()
                        .getCode().getInstructionList().add(labels ,instruction),
                         verficationTypes);
                System.out.println(instruction);
                state.resetLabelList();
            }
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    /**
     * Varargs form; the given types list the operand stack bottom first.
     */
    public void insertCodeWithVerificationStack(JVMInstruction instruction, Type... stackType)
    {
        insertCodeWithVerificationStack(instruction, Arrays.asList(stackType));
    }

    public ShortCircuitEnvironment getShortCircuit() {
        return shortCircuitEnv;
    }

    /**
     * Rebinds class file, method and stage3 environment; type stacks, prefixes, call parameters
     * and l-value state are kept.
     */
    public void setStage3Environment(Stage3Environment stage3Env)
    {
        this.stage3Env = stage3Env;
        this.file = stage3Env.getClassFile();
        this.info = stage3Env.getMethodInfo();
    }

    /**
     * Empties the type stack and typeOfResult without emitting any pop, so it only resets
     * bookkeeping.
     */
    public void cleanOperandStack() {
        typeOfResult = null;
        resultTypeList.clear();
    }
}
