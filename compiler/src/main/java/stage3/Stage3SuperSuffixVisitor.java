/*
 * Generates bytecode for a super suffix in two forms. With a null identifier it compiles a
 * super(...) constructor call; otherwise it compiles super.name(...) through the object held in
 * the synthetic "super" field. begin pushes the receiver values, visit hands the arguments to
 * Stage3ArgumentsVisitor, and end resolves the target with MethodFinder and emits the call. In the
 * constructor form begin and end bracket the arguments with the environment's in-super-call flag,
 * and end marks the ConstructorState so a second super(...) is rejected. The first constructor
 * call also adds the private synthetic "super" field, and the method form reads that field.
 */
package stage3;

import abstractsyntaxtree.ArgumentsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractSuperSuffixVisitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.Stage3Environment;

import datastructs.Pair;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stage3.states.ConstructorState;
import stage3.states.MethodState;
import stage3.utils.InformationCenter;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.code.AAStore;
import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.attributes.code.ANewArray;
import dortetia.bytecode.attributes.code.AStore;
import dortetia.bytecode.attributes.code.GetField;
import dortetia.bytecode.attributes.code.InvokeSpecial;
import dortetia.bytecode.attributes.code.InvokeVirtual;
import dortetia.bytecode.attributes.code.JVMInstructionList;
import dortetia.bytecode.attributes.code.PutField;
import dortetia.bytecode.attributes.code.Swap;
import dortetia.bytecode.attributes.signature.Signature;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.FieldRefInfo;
import dortetia.bytecode.cpool.MethodRefInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.fields.FieldAccessFlag;
import dortetia.bytecode.fields.FieldInfo;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.generics.check.TypeException;
import dortetia.generics.check.TypeUtils;
import dortetia.generics.parser.Type;
import dortetia.generics.writer.SignatureEncoder;
import dortetia.methods.MethodFinder;

class Stage3SuperSuffixVisitor extends AbstractSuperSuffixVisitor {     

    private final Stage3Environment stage3Env;
    /**
     * Resolved in begin for the constructor form only, and read by end for the constructor lookup
     * and for every descriptor of the super field.
     */
    private ClassFile superType;
    
    /**
     * A null value selects the super(...) constructor form; any other value is the name of the
     * super method to call.
     */
    private final String identifier;
    
    public Stage3SuperSuffixVisitor (Stage3Environment stage3Env, String identifier) {
        this.stage3Env = stage3Env;
        this.identifier = identifier;
    }
    
    @Override
    public void begin (ArgumentsNode node) throws CompilerException {
        try {
            // Constructor form: the call is valid only inside a ConstructorState, and only while
            // no earlier super(...) has completed.
            if (identifier == null) {
                ConstructorState state = stage3Env.hasState(ConstructorState.class);
                if (state == null) {
                    throw new CompilerException("super(...) call outside constructor", node.getSymbol());
                }

                // hasSuper becomes true at the end of a completed super(...) call, so a second
                // call in the same constructor fails here.
                if (state.hasSuper()) {
                    throw new CompilerException("super(...) calls must be the first " 
                                                + "statement in a constructor", node.getSymbol());
                }

                // Cleared again at the end of end, after the call and the field store have been
                // emitted.
                stage3Env.setIsInSuperConstructorCall();
                // Leaves [local0, local0.this] on the stack. The inner value is the receiver of
                // the super constructor, and the outer local0 is the object whose super field end
                // stores into after the call.
                stage3Env.getExpressionEnvironment().insertCode(new ALoad(0));
                stage3Env.getExpressionEnvironment().insertCode(new ALoad(0));
                FieldRefInfo fieldRefInfo = stage3Env.getClassFile().getField("this").getFieldRefInfo(stage3Env.getClassFile().getThis());
                stage3Env.getExpressionEnvironment().insertCode(new  GetField(fieldRefInfo));

    	        // Kept in a field because end needs the super class for the constructor lookup and
    	        // for the descriptor of the super field.
    	        superType = stage3Env.getSuper(node);
            } else {
                MethodState mstate = stage3Env.hasState(MethodState.class);
                // A super method call inside a closure method is rejected before any code is
                // emitted.
                if (mstate != null  &&  mstate.isClosure()) {
                    throw new CompilerException("no calls to super-methods allowed within closures", node.getSymbol());
                }
                
                ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
                
                env.insertCode(new ALoad(0));
                
                // The field is added by the first completed super(...) call in end, so a class
                // file without it ends compilation with an Error.
                FieldInfo field = stage3Env.getClassFile().getField("super");
                if (field == null) {
                    throw new Error("missing super field");
                }
                
                env.insertCode(new GetField(field.getFieldRefInfo(stage3Env.getClassFile().getThis())));
                // end reads this result type to pick the class in which the method is looked up.
                env.setResultType(stage3Env.getTypeUtils().getFieldType(field));
            }
        }
        catch (ByteCodeException ex) {
    	    // A bytecode failure is not reported as a compile error: the trace is printed and the
    	    // process exits with status -1.
    	    ex.printStackTrace(System.err);
    	    System.exit(-1);
        }             
    }
    
    @Override
    public Visitor visit (ArgumentsNode node) throws CompilerException {
        // Argument code is appended after the receiver pushed in begin, and end reads the argument
        // descriptors and types from the expression environment.
        return new Stage3ArgumentsVisitor(stage3Env);
    }
    
    @Override
    public void end (ArgumentsNode node) throws CompilerException {
        try {
            if (identifier == null) {
                JVMInstructionList instructionList = stage3Env.getMethodInfo().getCode().getInstructionList();
                FieldDescriptor[] cParameters = stage3Env.getExpressionEnvironment().getCallParameters();
                // Copied into an ArrayList because the list is later shortened, extended and
                // prepended to, and the fixed-size view from Arrays.asList would reject add.
                List<FieldDescriptor> callParameters = new ArrayList<>(Arrays.asList(cParameters));
                
                // Looks up a non-virtual, non-static "<init>" of the super class, with access
                // judged from this class. value2.tailLength is the number of trailing arguments
                // that go into a varargs array.
                Pair<MethodInfo, MethodFinder.DistanceTailPair> findMethod = MethodFinder.findMethod("<init>", callParameters, 
                                                                               superType.getThis().getClassName(),
                                                                               stage3Env.getClassFile().getThis().getClassName(),
                                                                               node, MethodFinder.QueryType.NON_VIRTUAL_NON_STATIC);
                if (findMethod == null) {
                    throw new CompilerException("no such super constructor: <init>"+callParameters,
                                                node.getSymbol());
                }
                // The generic signature of the chosen constructor as seen from this class; it is
                // checked against the argument types below.
                Type.MethodType methodSignatureByEnv = stage3Env.getTypeUtils().getMethodSignatureByEnv(findMethod.value1, stage3Env.getThis(), null);
                
                // Example with tailLength 2 and stack [a, b]: the new array goes to a scratch
                // slot, and each loop pass runs ALoad, Swap, index, Swap, AAStore. So i=1 stores b
                // into arr[1], i=0 stores a into arr[0], and the final ALoad leaves arr.
                if (findMethod.value1.isVarArgs()) {
                    // pack the trailing arguments into the vararg array
                    instructionList.pushInt(findMethod.value2.tailLength);

                    List<FieldDescriptor> params = findMethod.value1.getDescriptor().getParameters();
                    FieldDescriptor varArgArray = params.get(params.size() - 1);
                    instructionList.add(new ANewArray(varArgArray.getElementType().getClassInfo()));

                    // The scratch slot is the next free local id; the array is reloaded from it
                    // after the loop.
                    int arrayIndex = stage3Env.getLocalTable().getNextId();
                    instructionList.add(new AStore(arrayIndex));

                    // Goes from the last index down because the last argument is on top of the
                    // stack.
                    for (int i = findMethod.value2.tailLength - 1; i >= 0; i--) {
                        instructionList.add(new ALoad(arrayIndex));
                        instructionList.add(new Swap());
                        instructionList.pushInt(i);
                        instructionList.add(new Swap());
                        instructionList.add(new AAStore());
                    }
                    instructionList.add(new ALoad(arrayIndex));

                    // The trailing array parameter is expanded into tailLength copies of its
                    // element type, so (String, Object...) with tailLength 2 is checked as
                    // (String, Object, Object).
                    List<Type> paramTypes = new ArrayList<>();
                    paramTypes.addAll(methodSignatureByEnv.paramTypes.subList(0, 
                            methodSignatureByEnv.paramTypes.size()-1));
                    Type.ArrayType last = (Type.ArrayType) methodSignatureByEnv.paramTypes.get(methodSignatureByEnv.paramTypes.size()-1);
                    for (int i=0; i<findMethod.value2.tailLength; ++i) {
                        paramTypes.add(last.elemType);
                    }
                    methodSignatureByEnv = new Type.MethodType(methodSignatureByEnv.typeParamTypes, 
                            paramTypes, methodSignatureByEnv.returnType, methodSignatureByEnv.throwsTypes);

                    // Replaces the tail descriptors with the array descriptor, so [String, Object,
                    // Object] becomes [String, Object[]].
                    List<FieldDescriptor> subList = callParameters.subList(0, 
                            callParameters.size()-findMethod.value2.tailLength);
                    subList.add(stage3Env.getTypeUtils().makeFieldDescriptor(last));
                    callParameters = subList;
                }

                // Puts the super class descriptor in front, as the receiver, ahead of the argument
                // descriptors.
                callParameters.add(0, FieldDescriptor.fromClassFile(superType));
                try {
                    stage3Env.getTypeUtils().checkCallability(methodSignatureByEnv, stage3Env.getExpressionEnvironment().getCallTypeParameters());
                } catch (TypeException ex) {
		      // Reports a type mismatch between the arguments and the constructor as a compile
		      // error that names the chosen constructor.
		      throw new CompilerException("Parameters missmatch ("+findMethod.value1+"): "+ex.getMessage(), node.getSymbol());
		}

                // Created only once per class file, by the first super(...) call. Its Signature
                // attribute carries the generic superclass type taken from this class's signature.
                if (stage3Env.getClassFile().getField("super") == null) {
                    Type.ClassSigType classSignature = TypeUtils.getClassSignature(stage3Env.getClassFile().getSuper().getClassName());
                    FieldInfo superField = new FieldInfo("super", FieldDescriptor.fromClassFile(superType), 
                                                         FieldAccessFlag.PRIVATE, FieldAccessFlag.SYNTHETIC);
                    superField.addAttribute(new Signature(SignatureEncoder.encode(classSignature.superclassType)));
                    stage3Env.getClassFile().addField(superField);
                }

                // Chooses how the constructor is invoked from the attribute kind of the super
                // class.
                switch (InformationCenter.getDorteTiaAttributeType(superType)) {
            case Class:
            case TJBuiltinType:
                List<FieldDescriptor> parameters = new ArrayList<>();
                parameters.addAll(findMethod.value1.getDescriptor().getParameters());

                // Uses the constructor's declared parameters, so a varargs constructor takes the
                // packed array and not the individual tail arguments.
                MethodRefInfo ref = MethodRefInfo.make(superType.getThis(), "<init>", FieldDescriptor.getVoid(), parameters.toArray(new FieldDescriptor[parameters.size()]));

                // Consumes local0.this and the arguments. Then local0 and local0.this are pushed
                // so that PutField, together with the local0 from begin, stores this field's value
                // into the super field.
                instructionList.add(new InvokeSpecial(ref));
                instructionList.add(new ALoad(0));

                FieldRefInfo thisRef = stage3Env.getClassFile().getField("this").getFieldRefInfo(stage3Env.getClassFile().getThis());
                instructionList.add(new GetField(thisRef));

                instructionList.add(new PutField(FieldRefInfo.make(
                                    stage3Env.getClassFile().getThis(), "super", FieldDescriptor.fromClassFile(superType))));
                break;
            // The super class descriptor is put first in the dynamic call's parameters, so the
            // receiver pushed in begin is passed ahead of the constructor's parameters. PutField
            // stores the value left on top into the super field.
            case Typedef:
                parameters = new ArrayList<>();
                parameters.add(FieldDescriptor.fromClassFile(superType));
                parameters.addAll(findMethod.value1.getDescriptor().getParameters());


                stage3Env.invokeDynamic(stage3Env.getMethodInfo(), superType.getThis(), parameters.toArray(new FieldDescriptor[parameters.size()]));
                instructionList.add(new PutField(FieldRefInfo.make(
                                    stage3Env.getClassFile().getThis(), "super", FieldDescriptor.fromClassFile(superType))));
                break;
            // These kinds cannot be a super type, so reaching one stops compilation with an Error.
            case Closure:
            case Hidden:
            case Enum:
            case Interface:
            case Impl:
                throw new Error("Fatal error: super call is impossible");
                default:
                    throw new AssertionError("Missing case");
                }
                // Placed after the super constructor call and the store into the super field, and
                // before hasSuper is set.
                stage3Env.writeFields(node);
                // This cannot be null here because begin already refused a constructor call
                // outside a ConstructorState.
                ConstructorState cState = stage3Env.hasState(ConstructorState.class);
                cState.setHasSuper();
                stage3Env.resetIsInSuperConstructorCall();
            } // end if
            else {
                ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
                // begin set this result type to the declared type of the super field; it is turned
                // into a descriptor to get the class name for the lookup.
                Type typeOfResult = env.typeOfResult();
                FieldDescriptor superDesc = stage3Env.getTypeUtils().makeFieldDescriptor(typeOfResult);
		
                // Non-static lookup of the named method in that class, using the argument
                // descriptors and the calling class for access.
                Pair<MethodInfo, MethodFinder.DistanceTailPair> result 
                            = MethodFinder.findMethod(identifier, Arrays.asList(env.getCallParameters()), 
                                    superDesc.getClassInfo().getClassName(), 
                                    stage3Env.getClassFile().getThis().getClassName(), node, MethodFinder.QueryType.NON_STATIC);

                if (result == null) {
                    throw new CompilerException("Method " + identifier + " not found in " + typeOfResult, 
                                                node.getSymbol());
		}
                
                MethodInfo info = result.value1;
                // A virtual call on the object read from the super field, so dispatch happens on
                // that object.
                env.insertCode(new InvokeVirtual(info.makeMethodRef()));

                // Resolves the return type against the super field's type arguments, with no
                // explicit method type arguments; the enclosing expression then sees that return
                // type.
                Type.MethodType methodSignatureByEnv = stage3Env.getTypeUtils().
                    getMethodSignatureByEnv(info, (Type.ClassType) typeOfResult, Collections.EMPTY_LIST);
                
                env.setResultType(methodSignatureByEnv.returnType);
            }
    	} 
        catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
    	    System.exit(-1);
    	}
        catch(TypeException ex){
    	    // A TypeException while resolving a signature in either form becomes a compile error.
    	    throw new CompilerException("Incompatible signature "+ex.getMessage(), node.getSymbol());
	}   
    }    
}
