/*
 * Turns method-call and constructor-call expressions into JVM instructions. A call is built in two
 * steps: createMethodAccess emits the code that puts the receiver on the stack and returns a
 * CallContext. The receiver can be a local, a field chain, a closure, a class name or an implicit
 * this. The CallContext names the owner type, the method name and how many stacked types belong to
 * the receiver. createMethodCall then reads the argument descriptors recorded in the
 * ExpressionEnvironment, resolves the target through MethodFinder, redirects some owners to
 * runtime helper classes, packs varargs, emits the invoke and sets the result type; the arguments
 * therefore have to be emitted and recorded between the two steps, and createMethodCall clears
 * them afterwards. makeConstructorCall does the lookup, varargs packing and type check for
 * constructors and hands the instantiation itself to the Stage3Environment.
 */
package codegeneration.instruction;

import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.SyntaxNode;

import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.Stage3Environment;

import datastructs.Pair;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stage3.utils.InformationCenter;

import symbol.DerivationTree;
import symbol.FieldTypeResolver;
import symbol.LocalEntry;
import symbol.MethodResolver;

import dortetia.bytecode.BaseType;
import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.code.AAStore;
import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.attributes.code.ANewArray;
import dortetia.bytecode.attributes.code.AStore;
import dortetia.bytecode.attributes.code.CheckCast;
import dortetia.bytecode.attributes.code.GetField;
import dortetia.bytecode.attributes.code.GetStatic;
import dortetia.bytecode.attributes.code.InvokeInterface;
import dortetia.bytecode.attributes.code.InvokeStatic;
import dortetia.bytecode.attributes.code.InvokeVirtual;
import dortetia.bytecode.attributes.code.JVMInstruction;
import dortetia.bytecode.attributes.code.JVMInstructionList;
import dortetia.bytecode.attributes.code.Pop;
import dortetia.bytecode.attributes.code.StackMapFrame;
import dortetia.bytecode.attributes.code.Swap;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.InterfaceMethodRefInfo;
import dortetia.bytecode.cpool.MethodRefInfo;
import dortetia.bytecode.cpool.NameAndTypeInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.fields.FieldInfo;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.generics.check.TypeException;
import dortetia.generics.check.TypeUtils;
import dortetia.generics.parser.Type;
import dortetia.methods.MethodFinder;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.QIDTools;
import dortetia.util.io.ClassFileRef;
import dortetia.util.io.ClassFinder;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * Holds only static helpers; all state for one call travels in a CallContext and the
 * ExpressionEnvironment.
 */
public class MethodInvokeCreator {

	/**
	 * Describes the receiver side of a pending call as built by createMethodAccess: which type
	 * owns the method, which name to look up, and how createMethodCall must treat the receiver.
	 * Owner type and method name stay mutable, so a caller can redirect the lookup before the call
	 * is emitted.
	 */
	public static class CallContext {
		private final Stage3Environment stage3Env;
		/**
		 * The ALoad 0 emitted for an implicit this receiver; null on every other path, which is
		 * exactly what hasAloadThis tests.
		 */
		private final JVMInstruction instruction;
		/**
		 * Stack map frame recorded for that ALoad; it is null whenever instruction is null.
		 */
		private final StackMapFrame frame;
		/**
		 * Static type of the receiver; createMethodCall accepts a class type, a wildcard or a
		 * non-primitive simple type here and rejects anything else.
		 */
		private Type ownerClass; // [*], e.g. dortetia/lang/Object
		private String methodName;
		/**
		 * Number of types createMethodCall pops from the environment's type stack for the receiver
		 * before emitting the invoke: 0 for calls through a class name, 1 for this or a closure.
		 */
		private final int popCnt;
		/**
		 * Set through setNonPublic; when true, a call without selectors that resolves to a public
		 * method is rejected.
		 */
		private boolean nonPublic = false;
		/**
		 * Passed to MethodFinder.findMethod as its synthetic-method flag; defaults to true.
		 */
		private boolean ignoreSynthetic = true;
		/**
		 * True when the receiver is a class name rather than a value; then only static methods
		 * that are not redirected to a runtime helper may be called.
		 */
		private boolean isStatic = false;

		public Stage3Environment getStage3Env() {
			return stage3Env;
		}

		/**
		 * Implicit-this form: keeps the emitted ALoad and its frame and ignores synthetic methods.
		 */
		public CallContext(final Stage3Environment stage3Env, final JVMInstruction instruction, final StackMapFrame frame, final Type ownerClass, final String methodName, final int popCnt) {
			this(stage3Env, instruction, frame, ownerClass, methodName, popCnt, true);
		}

		public CallContext(final Stage3Environment stage3Env, final JVMInstruction instruction, final StackMapFrame frame, final Type ownerClass, final String methodName, final int popCnt, final boolean ignoreSynthetic) {
			this.stage3Env = stage3Env;
			this.instruction = instruction;
			this.frame = frame;
			this.ownerClass = ownerClass;
			this.methodName = methodName;
			this.popCnt = popCnt;
			this.ignoreSynthetic = ignoreSynthetic;
		}

		/**
		 * Instance receiver without a this-instruction, ignoring synthetic methods.
		 */
		public CallContext(final Stage3Environment stage3Env, final Type ownerClass, final String methodName, final int popCnt) {
			this(stage3Env, ownerClass, methodName, popCnt, true);
		}

		public CallContext(final Stage3Environment stage3Env, final Type ownerClass, final String methodName, final int popCnt, final boolean ignoreSynthetic) {
			this(stage3Env, ownerClass, methodName, popCnt, ignoreSynthetic, false);
		}

		/**
		 * Leaves instruction and frame null, so hasAloadThis is false for every context made
		 * through this constructor.
		 */
		public CallContext(final Stage3Environment stage3Env, final Type ownerClass, final String methodName, final int popCnt, final boolean ignoreSynthetic, final boolean isStatic) {
			this.instruction = null;
			this.frame = null;
			this.stage3Env = stage3Env;
			this.ownerClass = ownerClass;
			this.methodName = methodName;
			this.popCnt = popCnt;
			this.ignoreSynthetic = ignoreSynthetic;
			this.isStatic = isStatic;
		}

		public boolean isStatic() {
			return isStatic;
		}

		public int getPopCnt() {
			return popCnt;
		}

		public JVMInstruction getOverrideInstruction() {
			return instruction;
		}

		public StackMapFrame getStackMapFrame() {
			return frame;
		}

		/**
		 * True only for contexts made by the constructors that take an instruction;
		 * createMethodCall uses it to recognise an implicit this that must be dropped again if the
		 * resolved method is static.
		 */
		public boolean hasAloadThis() {
			if (instruction == null) {
				return false;
			}
			return true;
		}

		public Type getOwnerClass() {
			return ownerClass;
		}

		/**
		 * Replaces the owner type after the receiver code was emitted; createMethodCall reads the
		 * owner only when it runs.
		 */
		public void overrideOwnerclass(final Type ownerClass) {
			this.ownerClass = ownerClass;
		}

		public String getMethodName() {
			return methodName;
		}

		public void setNonPublic() {
			nonPublic = true;
		}

		public boolean isNonPublic() {
			return nonPublic;
		}

		public boolean doIgnoreSynthetic() {
			return ignoreSynthetic;
		}

		public void setMethodName(final String name) {
			methodName = name;
		}
	}

	/**
	 * Shorthand that ignores synthetic methods.
	 */
	public static CallContext createMethodAccess(final Stage3Environment stage3Env, final ExpressionEnvironment env, final String ident, final List<String> selectorList, final SyntaxNode node) throws ByteCodeException, CompilerException, IOException, ResolveException {
		return createMethodAccess(stage3Env, env, ident, selectorList, true, node);
	}

	/**
	 * Shorthand without a closure type override.
	 */
	public static CallContext createMethodAccess(final Stage3Environment stage3Env, final ExpressionEnvironment env, final String ident, final List<String> selectorList, final boolean ignoreSynthetic, final SyntaxNode node) throws ByteCodeException, CompilerException, IOException, ResolveException {
		return createMethodAccess(stage3Env, env, ident, selectorList, ignoreSynthetic, null, node);
	}

	/**
	 * Emits receiver code for a call written as ident followed by selectorList, where the last
	 * selector is the method name and the others are member accesses. For example, a.b.foo()
	 * arrives as ident a and selectors [b, foo]: a and b are loaded and foo becomes the method
	 * name. With no selectors the call is foo() on a closure local, a closure field or the current
	 * object. closureOverride, when non-null, replaces the declared type of a local when checking
	 * for a closure.
	 */
	public static CallContext createMethodAccess(final Stage3Environment stage3Env, final ExpressionEnvironment env, final String ident, final List<String> selectorList, final boolean ignoreSynthetic, final Type closureOverride, final SyntaxNode node) throws ByteCodeException, CompilerException, IOException, ResolveException {
		if (selectorList != null && !selectorList.isEmpty()) {
			final int size = selectorList.size();
			// ok, me make field access, at the end a method call
			final VariableInstructionCreator varInstructionCreator = new RValueVariableInstructionCreator(stage3Env);
			// Locals are checked first, then fields of the current file, then class names.
			final LocalEntry entry = stage3Env.getLocalTable().getEntry(ident);
			if (entry != null) {
				// local variable access (not class var)
				final int popCnt = varInstructionCreator.createLocalVariableInstruction(entry, ident, selectorList.subList(0, size - 1), node);
				return new CallContext(stage3Env, env.typeOfResult(), selectorList.get(size - 1), popCnt, ignoreSynthetic);
			} else {
				// check if it is a class var or a class name
				final FieldInfo field = FieldTypeResolver.find(env.getFile(), ident);
				if (field != null) {
					// class variable
					final int popCnt = varInstructionCreator.createFieldInstruction(ident, selectorList.subList(0, size - 1), false, node);
					return new CallContext(stage3Env, env.typeOfResult(), selectorList.get(size - 1), popCnt, ignoreSynthetic);
				} else {
					/* no class var, no local var, check if it is classname access instead (e.g. static calls) */
					if (size == 1) {
						final String className = stage3Env.getSymbolFacade().getFullQualifiedId(ident); // FIXME: this/super check 
						if (className == null) {
							// Fails at the node's source position when the name resolves to no
							// class.
							throw new CompilerException("Class " + ident + " not found", node.getSymbol());
						}
						final Type cType = new Type.ClassType(null, className, null);
						return new CallContext(stage3Env, cType, selectorList.get(0), 0, ignoreSynthetic, true);
					} else {
						// no local variable or class var... it is a complicated identifier!
						final Type classType = isStaticClassCall(ident, selectorList.subList(0, size - 1), stage3Env);
						if (classType != null) {
							final int popCnt = 0;
							return new CallContext(stage3Env, classType, selectorList.get(size - 1), popCnt, ignoreSynthetic, true);
						} else {
							// Otherwise the chain starts at a class and continues through members;
							// createClassInstruction emits it and reports how many types to pop.
							int popCnt = varInstructionCreator.createClassInstruction(ident, selectorList.subList(0, size - 1), node);
							return new CallContext(stage3Env, env.typeOfResult(), selectorList.get(size - 1), popCnt, ignoreSynthetic);
						}
					}
				}
			}
		} else {
			// just method call, might be members, construct "this.member" in this case
			final LocalEntry entry = stage3Env.getLocalTable().getEntry(ident);
			if (entry != null) {
				// maybe its a closure call!
				final Type type = (closureOverride != null?closureOverride:entry.getType());
				if (type instanceof Type.ClassType) {
					final Type.ClassType classType = (Type.ClassType)type;
					if (classType.name.equals("dortetia/lang/Closure")) {
						env.insertCode(new ALoad(entry.getIndex()));
						env.setResultType(type);
						return new CallContext(stage3Env, type, "execute", 1, ignoreSynthetic);
					}
				}
			}
			// maybe its a field?
			final FieldInfo field = FieldTypeResolver.find(env.getFile(), ident);
			// Only fields whose descriptor names the Closure class are treated as callable here;
			// any other field with this name falls through to a method call on this.
			if (field != null && field.getDescriptor().getClassInfo().getClassName().equals("dortetia/lang/Closure")) {
				// load closure field
				if (!field.isStatic()) {
					env.insertCode(new ALoad(0));
					env.insertCode(new GetField(field.getFieldRefInfo(stage3Env.getClassFile().getThis())));
				} else {
					env.insertCode(new GetStatic(field.getFieldRefInfo(stage3Env.getClassFile().getThis())));
				}
				final Type fieldType = stage3Env.getTypeUtils().getFieldType(field);
				env.setResultType(fieldType);
				return new CallContext(stage3Env, fieldType, "execute", 1, ignoreSynthetic);
			}
			// No closure matched, so the call is a member call on the current object: this is
			// pushed now and may be dropped again later if the resolved method is static.
			final JVMInstruction thisCall = new ALoad(0); // this
			env.insertCode(thisCall);
			// Looks up the frame for the new ALoad so the context carries both together.
			final StackMapFrame frame = env.getMethod().getCode().getStackMapTable().getFrame(thisCall);
			env.setResultType(stage3Env.getThis());
			return new CallContext(stage3Env, thisCall, frame, stage3Env.getThis(), ident, 1, ignoreSynthetic);
		}
	}

	/**
	 * Shorthand with no explicit type arguments.
	 */
	public static void createMethodCall(final CallContext context, final ExpressionEnvironment env, final String ident,
			final List<String> selectorList, final SyntaxNode node) throws ByteCodeException, CompilerException, IOException, ResolveException {
		createMethodCall(context, env, ident, selectorList, Collections.EMPTY_LIST, node);
	}

	/**
	 * Resolves and emits the call described by context, using the argument descriptors and types
	 * already recorded in env. The steps run in a fixed order. First the owner is normalised to a
	 * class type, special owners are redirected and the method is resolved with its static use
	 * checked. Then varargs or closure arguments are packed, the receiver types popped and the
	 * invoke emitted. Finally the arguments are type-checked against the signature specialised for
	 * the owner and typeArgs, and the result is cast or boxed.
	 */
	public static void createMethodCall(final CallContext context, final ExpressionEnvironment env, final String ident,
			List<String> selectorList, final List<Type> typeArgs, final SyntaxNode node) throws ByteCodeException, CompilerException, IOException, ResolveException {
		boolean isNonStaticCall = false;
		if (selectorList == null) {
			selectorList = Collections.emptyList();
		}
		// A call counts as made on a value when the first selector is ... or ident is a local or a
		// field of the current class; a static method reached that way is rejected later unless
		// the call was redirected.
		if (ident != null && !selectorList.isEmpty()) {
			isNonStaticCall = selectorList.get(0).equals("...");
			if (!isNonStaticCall) {
				isNonStaticCall = context.getStage3Env().getLocalTable().getEntry(ident) != null;
				isNonStaticCall |= FieldTypeResolver.isFieldInClassFile(context.getStage3Env().getClassFile(), ident);
			}
		}
		Type.ClassType ownerCType; // holds owner class in the qid like [*]	
		// Reduces the owner to a single class type for the lookup.
		if (context.getOwnerClass() instanceof Type.ClassType) {
			ownerCType = (Type.ClassType) context.getOwnerClass();
		} else if (context.getOwnerClass() instanceof Type.WildcardType) {
			final Type.WildcardType wildcardType = (Type.WildcardType) context.getOwnerClass();
			switch (wildcardType.kind) {
				// An upper-bounded wildcard is called through its bound; a simple-type bound is
				// mapped through getUnerasedType, and primitive bounds are refused.
				case EXTENDS:
					if (wildcardType.boundType instanceof Type.ClassType) {
						ownerCType = (Type.ClassType) wildcardType.boundType;
					} else if (wildcardType.boundType instanceof Type.SimpleType) {
						final Type.SimpleType simpleType = (Type.SimpleType) wildcardType.boundType;
						if (simpleType.isPrimitiveType()) {
							throw new CompilerException("Cannot call methods on primitives");
						} else {
							ownerCType = context.getStage3Env().getTypeUtils().getUnerasedType(simpleType.name);
						}
					} else {
						throw new CompilerException("Method calls on " + wildcardType.boundType + " not supported", node.getSymbol());
					}
					break;
				// Lower-bounded and unbounded wildcards offer no usable upper bound, so lookup
				// happens on java/lang/Object.
				case SUPER:
				case UNBOUNDED:
					ownerCType = new Type.ClassType(null, "java/lang/Object", null);
					break;
				default:
					throw new AssertionError(wildcardType.kind.name());
			}
		} else if (context.getOwnerClass() instanceof Type.SimpleType) {
			final Type.SimpleType simpleType = (Type.SimpleType) context.getOwnerClass();
			if (simpleType.isPrimitiveType()) {
				throw new CompilerException("Cannot call methods on " + simpleType, node.getSymbol());
			}
			// A non-primitive simple type supplies the owner class through getUnerasedType on its
			// name.
			ownerCType = context.getStage3Env().getTypeUtils().getUnerasedType(simpleType.name);

		} else {
			throw new CompilerException("Method calls on " + context.getOwnerClass().getClass().getSimpleName() + " not supported", node.getSymbol());
		}
		// Copies the recorded descriptors and types so that prepending a receiver parameter below
		// does not change env's own array.
		FieldDescriptor[] callParameters = env.getCallParameters().clone();
		List<Type> callTypeParameters = new ArrayList<>(callParameters.length);
		callTypeParameters.addAll(env.getCallTypeParameters());
		boolean overrideStatic = false;
		// Any no-argument hashCode, even on String, becomes a static TJObjects call whose single
		// Object parameter is the receiver already on the stack, so x.hashCode() is looked up as
		// hashCode(Object) on that class.
		if (context.getMethodName().equals("hashCode") && callParameters.length == 0) {
			// hashCode override via TJObjects
			ownerCType = new Type.ClassType(null, "dortetia/util/TJObjects", null);
			callTypeParameters.add(0, new Type.ClassType(null, "java/lang/Object", null));
			FieldDescriptor[] temp = new FieldDescriptor[callParameters.length+1];
			temp[0] = FieldDescriptor.fromClass(Object.class);
			System.arraycopy(callParameters, 0, temp, 1, callParameters.length);
			callParameters = temp;
			// overrideStatic marks a call whose receiver became the first argument of a static
			// method; this relaxes the instance check and skips the this-drop later.
			overrideStatic = true;
		} else if (ownerCType.name.equals("java/lang/String")
				|| ownerCType.name.equals("java/lang/CharSequence")
				|| ownerCType.name.equals("java/io/File")) {
			// String, CharSequence and File override via the runtime wrapper types
			ClassFileRef type;
			// Picks the wrapper class for the owner; the default branch is reached only for
			// java/io/File.
			switch (ownerCType.name) {
				case "java/lang/String":
					type = ClassFinder.instance().find("dortetia/runtime/StringType");
					break;
				case "java/lang/CharSequence":
					type = ClassFinder.instance().find("dortetia/runtime/CharSequenceType");
					break;
				default:
					type = ClassFinder.instance().find("dortetia/runtime/FileType");
					break;
			}

			// A missing wrapper class is treated as a broken runtime and aborts with an Error
			// instead of a compile error.
			if (type == null) {
				throw new Error("Corrupted dortetia runtime environment");
			}
			final ClassFile wrapType = type.get();
			// Redirects only when the wrapper declares a method with the called name; otherwise
			// the call stays on the original class. On redirect the original owner type is
			// prepended to both parameter lists, so s.foo(x) is looked up as foo(String, X) on the
			// wrapper.
			if (wrapType.getMethods(context.getMethodName()) != null) {
				// FIXME: it might by necessary to add String type params
				final Type.ClassType oldType = new Type.ClassType(null, ownerCType.name, null);
				callTypeParameters.add(0, oldType);
				ownerCType = new Type.ClassType(null, type.getQID(), null);
				FieldDescriptor[] temp = new FieldDescriptor[callParameters.length+1];
				temp[0] = FieldDescriptor.fromString(oldType.name);
				System.arraycopy(callParameters, 0, temp, 1, callParameters.length);
				callParameters = temp;
				overrideStatic = true;
			}
		} else if (ownerCType.name.equals("java/lang/System")) {
			// System override via VM
			ClassFileRef vmType = ClassFinder.instance().find("dortetia/runtime/VM");
			if (vmType == null) {
				throw new Error("Corrupted dortetia runtime environment");
			}
			final ClassFile stringTypeClass = vmType.get();
			// For System only the owner changes, and only if VM has a method with that name;
			// arguments stay as they are and the call is not flagged as redirected.
			if (stringTypeClass.getMethods(context.getMethodName()) != null) {
				ownerCType = new Type.ClassType(null, "dortetia/runtime/VM", null);
			}
		}
		TypeUtils.checkTypes(ownerCType, env.getStage3Env().getThis(), node.getSymbol()); // check if package private used from another package
		// The owner's constant-pool class entry serves both for the closure test and for the
		// emitted method reference.
		final ClassFileRef find = ClassFinder.instance().find(ownerCType.name);
		final MethodInfo info;
		final int tailLengthForVarArgs;
		final ClassInfo ownerInfo = find.get().getThis();
		boolean isClosure = false;
		Type.MethodType closureSig = null;
		// A Closure owner with no selectors is a direct closure invocation: the first execute
		// method is taken without overload resolution, and the owner's type arguments give the
		// signature, first the return type, then the parameters. For Closure<R, A, B> that gives a
		// tail length of 2 and the signature (A, B) -> R.
		if (ownerInfo != null && ownerInfo.getClassName().equals("dortetia/lang/Closure") && selectorList.isEmpty()) {
			// closure call
			info = find.get().getMethods("execute").get(0);
			tailLengthForVarArgs = ownerCType.typeArgs.size() - 1;
			closureSig = new Type.MethodType(ownerCType.typeArgs.subList(1, ownerCType.typeArgs.size()), ownerCType.typeArgs.get(0));
			isClosure = true;
		} else {
			// Any other call on a Closure, such as one reached through selectors, is looked up on
			// the raw Closure class without type arguments.
			if (ownerInfo != null && ownerInfo.getClassName().equals("dortetia/lang/Closure")) {
				ownerCType = new Type.ClassType(ownerCType.outerType, ownerCType.name, null);
			}
			// invoke regular method
			try {
				final Pair<MethodInfo, MethodFinder.DistanceTailPair> result = MethodFinder.findMethod(context.getMethodName(), Arrays.asList(callParameters), ownerCType.name, env.getStage3Env().getClassFile().getThis().getClassName(), node,
						MethodFinder.QueryType.ALL, context.doIgnoreSynthetic());
				if (result == null) {
					env.getStage3Env().getSymbolFacade().getStaticImports();
					throw new CompilerException("No such method in " + ownerCType.name + ": " + context.getMethodName() + " " + Arrays.toString(env.getCallParameters()));
				}
				// Static methods cannot be reached through a value unless a redirect folded the
				// receiver into the arguments.
				if (result.value1.isStatic() && (!overrideStatic && isNonStaticCall)) {
					throw new CompilerException("Cannot call static methods on instances", node.getSymbol());
				}
				// Conversely, a class-name receiver may only reach genuinely static methods;
				// redirected calls need an instance as well.
				if ((!result.value1.isStatic() || overrideStatic) && context.isStatic()) {
					throw new CompilerException("Cannot call non-static method via type name");
				}
				info = result.value1;
				tailLengthForVarArgs = result.value2.tailLength;
			} catch (final CompilerException ex) {
				// Rewraps lookup errors so they carry this node's source position.
				throw new CompilerException(ex.getErrorMessage(), node.getSymbol());
			}
		}
		// A context flagged non-public may not reach a public method without selectors, that is,
		// without an explicit this.
		if (!isClosure && info.isPublic() && context.isNonPublic() && selectorList.isEmpty()) {
			throw new CompilerException("cannot call public method " + info.getName().getValue() + " without \"this.\"", node.getSymbol());
		}

		// A last argument that already fits the varargs array leaves no tail and is passed as is,
		// as in makeConstructorCall.
		final boolean arrayPassed = !isClosure && info.isVarArgs() && tailLengthForVarArgs == 0
				&& callParameters.length == info.getDescriptor().getParameterCount();
		// pack the trailing arguments into an array for varargs and closure calls
		if ((info.isVarArgs() && !arrayPassed) || isClosure) {
			// The tail arguments already sit on the stack above the fixed ones. The array length
			// is pushed, the new array is stored in a local, and the loop fills the slots from the
			// last down, so tail values a, b end up as [a, b]. The array is then reloaded as the
			// single last argument.
			final JVMInstructionList ins = context.getStage3Env().getMethodInfo().getCode().getInstructionList();
			ins.pushInt(tailLengthForVarArgs);
			// Closure arguments are packed into an Object array; varargs use the element class of
			// the method's last parameter.
			if (isClosure) {
				ins.add(new ANewArray(new ClassInfo("java/lang/Object")));
			} else {
				final List<FieldDescriptor> params = info.getDescriptor().getParameters();
				final FieldDescriptor varArgArray = params.get(params.size() - 1);
				ins.add(new ANewArray(varArgArray.getElementType().getClassInfo()));
			}
			// getNextId supplies the local slot that holds the array while it is filled.
			final int arrayIndex = context.getStage3Env().getLocalTable().getNextId();
			ins.add(new AStore(arrayIndex));
			// Per step the stack goes from ..., val, arrayref through ..., arrayref, val and
			// arrayref, val, i to arrayref, i, val, which is the order aastore consumes.
			for (int i = tailLengthForVarArgs - 1; i >= 0; i--) {
				ins.add(new ALoad(arrayIndex));
				ins.add(new Swap()); // val | arrayref
				ins.pushInt(i);
				ins.add(new Swap());
				ins.add(new AAStore());
			}
			ins.add(new ALoad(arrayIndex));
		}
		// Drops the receiver's entries from the environment's type stack, as many as
		// createMethodAccess recorded.
		for (int i = 0; i < context.getPopCnt(); i++) {
			env.popType();
		}
		// The reference names the resolved owner class, which may be a helper such as TJObjects,
		// with the found method's exact descriptor.
		MethodRefInfo callInfo = MethodRefInfo.make(find.get().getThis(), context.getMethodName(),
				info.getDescriptor().getReturnType(),
				info.getDescriptor().getParameters().toArray(new FieldDescriptor[info.getDescriptor().getParameterCount()]));
		// An implicit this that resolved to a static method still lies below the result: a
		// non-void result is swapped above it and this is popped, while for void this is already
		// on top and is popped directly.
		if (info.isStatic() && context.hasAloadThis() && !overrideStatic) {
			env.insertCode(new InvokeStatic(callInfo)); // this call was overwritten from a this-call to a static call
			if (!info.getDescriptor().getReturnType().isVoid()) {
				env.insertCode(new Swap());
			}
			env.insertCode(new Pop());
		} else if (info.isStatic()) {
			env.insertCode(new InvokeStatic(callInfo));
		} else {
			// Instance methods on interfaces need invokeinterface with an interface method
			// reference; classes use invokevirtual.
			if (find.get().isInterface()) {
				env.insertCode(new InvokeInterface(new InterfaceMethodRefInfo(find.get().getThis(), new NameAndTypeInfo(context.getMethodName(), info.getDescriptor()))));
			} else {
				env.insertCode(new InvokeVirtual(callInfo));
			}
		}
		
		Type.MethodType methodSignatureByEnv;
		// Closure calls keep the signature built from the type arguments; other calls get the
		// declared signature specialised to the owner's type arguments and the explicit typeArgs.
		if (isClosure) {
			methodSignatureByEnv = closureSig;
		} else {
			methodSignatureByEnv = context.getStage3Env().getTypeUtils().getMethodSignatureByEnv(info, ownerCType, typeArgs);
		}
		try {
			// add callstack parameters for type check for varargs
			if (info.isVarArgs() && !isClosure && !arrayPassed) {
				// A packed varargs call records one argument type per value, so the trailing array
				// parameter is expanded into tailLength copies of its element type: f(String,
				// Object...) called with three trailing values is checked as (String, Object,
				// Object, Object).
				final List<Type> paramTypes = new ArrayList<>();
				paramTypes.addAll(methodSignatureByEnv.paramTypes.subList(0, methodSignatureByEnv.paramTypes.size()-1));
				final Type.ArrayType last = (Type.ArrayType) methodSignatureByEnv.paramTypes.get(methodSignatureByEnv.paramTypes.size()-1);
				for (int i = 0; i < tailLengthForVarArgs; i++) {
					paramTypes.add(last.elemType);
				}
				methodSignatureByEnv = new Type.MethodType(methodSignatureByEnv.typeParamTypes, paramTypes, methodSignatureByEnv.returnType, methodSignatureByEnv.throwsTypes);
			}
			
			// Compares the expected parameter types with the recorded argument types, including
			// any receiver type that a redirect prepended.
			context.getStage3Env().getTypeUtils().checkCallability(methodSignatureByEnv, callTypeParameters);
		} catch (TypeException ex) {
			// Type errors surface as a parameter mismatch at the node's position.
			throw new CompilerException("Parameters missmatch (" + info + "): " + ex.getMessage(), node.getSymbol());
		}
		// Descriptor of the specialised return type, compared below with the declared one to
		// decide whether a cast is needed.
		final FieldDescriptor makeFieldDescriptor = context.stage3Env.getTypeUtils().makeFieldDescriptor(methodSignatureByEnv.returnType);
		// Clears the recorded arguments so the next call starts with an empty list.
		env.resetCallParameters();
		// A non-primitive simple return type gets a checkcast to its descriptor's class unless
		// that class is Object.
		if (methodSignatureByEnv.returnType instanceof Type.SimpleType) {
			final Type.SimpleType simpleType = (Type.SimpleType) methodSignatureByEnv.returnType;
			if (!simpleType.isPrimitiveType()) {
				// type not prim, we might need a cast
				if (!makeFieldDescriptor.getClassInfo().getClassName().equals("java/lang/Object")) {
					// we need a cast
					context.stage3Env.getMethodInfo().getCode().getInstructionList().add(new CheckCast(makeFieldDescriptor.getClassInfo()));
					env.setResultType(methodSignatureByEnv.returnType);
				} else {
					env.setResultType(methodSignatureByEnv.returnType);
				}
			} else {
				// prim type
				if (simpleType.name.equals("boolean") && !info.getDefiningClass().getClassName().equals("dortetia/lang/java/JavaPrimitives")) {
					context.stage3Env.getMethodInfo().getCode().getInstructionList().add(new InvokeStatic(MethodRefInfo.make("java/lang/Boolean", "valueOf",
							FieldDescriptor.fromClass(Boolean.class), new FieldDescriptor[]{FieldDescriptor.fromBaseType(BaseType.Boolean)})));
					env.setResultType(new Type.ClassType(null, "java/lang/Boolean", null));
				} else {
					env.setResultType(methodSignatureByEnv.returnType);
				}
			}
		} else {
			// For other return types a cast is added only when the declared descriptor differs
			// from the specialised one, for instance a method declared to return Object whose
			// specialised return type is String.
			final FieldDescriptor cType = info.getDescriptor().getReturnType();
			if (!cType.equals(makeFieldDescriptor)) {
				// we need a cast
				context.stage3Env.getMethodInfo().getCode().getInstructionList().add(new CheckCast(makeFieldDescriptor.getClassInfo()));
			}
			env.setResultType(methodSignatureByEnv.returnType);
		}

	}

	/**
	 * Resolves the constructor of class location for the arguments recorded in env, packs varargs,
	 * type-checks the arguments, checks that this kind of class may be instantiated, and lets the
	 * Stage3Environment emit the creation. superCall is only used to refuse super calls on Impl
	 * classes.
	 */
	public static void makeConstructorCall(final ExpressionEnvironment env, final String location, final boolean superCall, final SyntaxNode node) throws CompilerException, ByteCodeException, IOException, ResolveException {
		final ClassFileRef locationRef = ClassFinder.instance().find(location);	
		// An unknown class name fails here, before any lookup.
		if (locationRef == null) {
			throw new CompilerException("Class not found: " + location);
		}
		final ClassFile locationFile = locationRef.get();
		// Looks up <init> with NON_VIRTUAL_NON_STATIC, using the current class name as the calling
		// context.
		final Pair<MethodInfo, MethodFinder.DistanceTailPair> constructor = MethodFinder.findMethod("<init>", Arrays.asList(env.getCallParameters()), location, env.getClassName(), node, MethodFinder.QueryType.NON_VIRTUAL_NON_STATIC);
		if (constructor == null) {
			throw new CompilerException("No such constructor <init> " + env.getCallTypeParameters(), node.getSymbol());
		}
		final MethodInfo info = constructor.value1;
		final int tailLengthForVarArgs = constructor.value2.tailLength;
		final JVMInstructionList ins = env.getMethod().getCode().getInstructionList();
		
		// lastIsArray tells whether the final argument is an array assignable to the constructor's
		// last parameter; together with a zero tail it means the argument is passed as the array
		// itself.
		boolean lastIsArray = false;
		final FieldDescriptor[] callParams = env.getCallParameters();
		// Needs at least one argument and one parameter; the comparison uses the last parameter
		// even when the constructor is not varargs.
		if (callParams.length > 0 && info.getDescriptor().getParameterCount() > 0) {
			final List<FieldDescriptor> params = info.getDescriptor().getParameters();
			final FieldDescriptor varArgArray = params.get(params.size() - 1);
			final FieldDescriptor last = callParams[callParams.length - 1];
			if (last.isArray()) {
				final ClassFileRef refa = ClassFinder.instance().find(varArgArray.getClassInfo().getClassName());
				final ClassFileRef refb = ClassFinder.instance().find(last.getClassInfo().getClassName());
				lastIsArray = DerivationTree.instance().isAssignable(refa, refb);
			}
		}
		// Signature for the raw class type, with no type arguments, used for the check below.
		Type.MethodType methodSignatureByEnv = env.getStage3Env().getTypeUtils().getMethodSignatureByEnv(info, env.getStage3Env().getThis(), new Type.ClassType(null, location, null), null);
		// Packs the tail into an array exactly as createMethodCall does, then expands the array
		// parameter into one element type per packed value for the check.
		if (info.isVarArgs() && !(lastIsArray && tailLengthForVarArgs == 0)) {
			ins.pushInt(tailLengthForVarArgs);
			final List<FieldDescriptor> params = info.getDescriptor().getParameters();
			final FieldDescriptor varArgArray = params.get(params.size() - 1);
			ins.add(new ANewArray(varArgArray.getElementType().getClassInfo()));
			final int arrayIndex = env.getStage3Env().getLocalTable().getNextId();
			ins.add(new AStore(arrayIndex));
			for (int i = tailLengthForVarArgs - 1; i >= 0; i--) {
				ins.add(new ALoad(arrayIndex));
				ins.add(new Swap()); // val | arrayref
				ins.pushInt(i);
				ins.add(new Swap());
				ins.add(new AAStore());
			}
			ins.add(new ALoad(arrayIndex));

			final List<Type> paramTypes = new ArrayList<>();
			paramTypes.addAll(methodSignatureByEnv.paramTypes.subList(0, methodSignatureByEnv.paramTypes.size()-1));
			final Type.ArrayType last = (Type.ArrayType) methodSignatureByEnv.paramTypes.get(methodSignatureByEnv.paramTypes.size()-1);
			for (int i = 0; i < tailLengthForVarArgs; i++) {
				paramTypes.add(last.elemType);
			}
			methodSignatureByEnv = new Type.MethodType(methodSignatureByEnv.typeParamTypes, paramTypes, methodSignatureByEnv.returnType, methodSignatureByEnv.throwsTypes);
		}

		env.getStage3Env().getTypeUtils().checkCallability(methodSignatureByEnv, env.getCallTypeParameters());

		// The DorteTiaAttribute kind decides instantiability: Impl allows new but not super calls,
		// while Class, TJBuiltinType, Hidden and Typedef are allowed. Enum, Closure and Interface
		// are refused, and any other kind is an internal error.
		final DorteTiaAttribute.Type type = InformationCenter.getDorteTiaAttributeType(locationFile);
		switch (type) {
			case Impl:
				if (superCall) {
					throw new CompilerException("Super calls on implmentations are not allowed.", node.getSymbol());
				}
				break;
			case Class:
			case TJBuiltinType:
			case Hidden:
			case Typedef:
				break;
			case Enum:
			case Closure:
			case Interface:
				throw new CompilerException("Cannot instatiate enums, closures or interfaces.", node.getSymbol());

			default:
				throw new AssertionError(type.name());
		}
		// The creation is emitted by the environment's invokeDynamic with the constructor's
		// parameter descriptors; no invoke instruction is added here.
		env.getStage3Env().invokeDynamic(env.getMethod(), new ClassInfo(location), info.getDescriptor().getParameters().toArray(new FieldDescriptor[0]));
	}

	/**
	 * Emits a call of iterator() on the current result type, using invokeinterface for interfaces
	 * and invokevirtual otherwise. Bytecode, IO and resolve failures print a stack trace and end
	 * the process with status -1 instead of raising a compile error.
	 */
	@Deprecated
	private static void makeIterator(final Stage3Environment stage3Env, final ExpressionNode node) throws CompilerException
	{
		try {
			final String methodName = "iterator";
			final Type callerType = stage3Env.getExpressionEnvironment().typeOfResult();
			final MethodInfo info = MethodResolver.existMethod(stage3Env, callerType, methodName);
			final MethodRefInfo makeMethodRef = info.makeMethodRef();
			// Casts the result type to a class type to find the owner class file.
			final ClassFile find = ClassFinder.instance().find(((Type.ClassType) callerType).name).get();
			if (find.isInterface()) {
				InterfaceMethodRefInfo interfaceRefInfo = new InterfaceMethodRefInfo(find.getThis(), new NameAndTypeInfo(methodName, info.getDescriptor()));
				stage3Env.getExpressionEnvironment().insertCode(new InvokeInterface(interfaceRefInfo));
			} else {
				stage3Env.getExpressionEnvironment().insertCode(new InvokeVirtual(makeMethodRef));
			}
		} catch (final ByteCodeException | IOException | ResolveException ex) {
			ex.printStackTrace(System.err);
			System.exit(-1);
		}
	}

	/**
	 * Checks whether a resolved method is visible from the current class. Private methods need the
	 * same class, package-private ones the same package, and protected ones an assignable relation
	 * between owner and current class; public methods pass without checks.
	 */
	@Deprecated
	private static void isMethodAccessPossible(final MethodInfo info, final CallContext context, final ExpressionEnvironment env, final ClassFileRef ownerRef, final SyntaxNode node) throws CompilerException, ByteCodeException, IOException, ResolveException {
		if (info.isPrivate()) {
			final ClassFile owner = ownerRef.get();
			if (!owner.getThis().equals(env.getFile().getThis())) {
				throw new CompilerException("Access to private method " + context.getMethodName() + " is not allowed", node.getSymbol());
			}
		} else if (info.isPackagePrivate()) {
			if (!QIDTools.samePackage(ownerRef.get().getThis().getClassName(), env.getClassName())) {
				throw new CompilerException("Access to package private method " + context.getMethodName() + " is not allowed", node.getSymbol());
			}
		} else if (info.isProtected()) {
			if (!DerivationTree.instance().isAssignable(ownerRef, ClassFinder.instance().find(env.getClassName()))) {
				throw new CompilerException("Access to protected method " + context.getMethodName() + " is not allowed", node.getSymbol());
			}
		}
	}

	/**
	 * Joins ident and the identifiers with slashes into a qualified name, so java with [util,
	 * Collections] gives java/util/Collections. Returns that name as a class type if ClassFinder
	 * knows the class, and null otherwise.
	 */
	private static Type isStaticClassCall(String ident, final List<String> identifierList, final Stage3Environment stage3Env) {
		for (int i = 0; i < identifierList.size(); i++) {
			ident += "/" + identifierList.get(i);
		}
		if (ClassFinder.instance().find(ident) != null) {
			return new Type.ClassType(null, ident, null);
		} else {
			return null;
		}
	}

}
