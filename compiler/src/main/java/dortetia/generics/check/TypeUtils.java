/*
 * Checks generic types for the compiler over parsed Type trees. It tests assignability between
 * class, primitive-name, wildcard and array types, checks call arguments against parameters, and
 * checks type arguments against the bounds declared in class signatures read from class files
 * found through ClassFinder. A shared Context holds the type-variable bindings of the current
 * scope: addFrame and removeFrame bracket a scope, and addTypeToContext records bindings.
 * eraseGenerics, createErasedThis, the simple-name branch of checkAssignability and the array
 * conversions read those bindings. getMethodSignatureByEnv substitutes a receiver's type arguments
 * and explicit method type arguments into a method signature and checks those arguments against
 * their bounds.
 */
package dortetia.generics.check;

import datastructs.Pair;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import lexer.Symbol;

import symbol.DerivationTree;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.Exceptions;
import dortetia.bytecode.attributes.signature.Signature;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.fields.FieldInfo;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.generics.parser.SignatureParser;
import dortetia.generics.parser.Type;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFileRef;
import dortetia.util.io.ClassFinder;

/**
 *
 * I provide type-related special operations
 *
 */
public class TypeUtils {

	/**
	 * One visitor is shared by every instance; each checkTypes call initialises it for the self
	 * class and resets it afterwards.
	 */
	private static final ImplCheckVisitor implCheck = new ImplCheckVisitor();
	/**
	 * Raw java/lang/Object, used as the default bound in checkClassSignature and as the default
	 * element type of a raw dortetia/lang/Array.
	 */
	static final Type.ClassType object;

	static {
		object =
			new Type.ClassType(
				null,
				"java/lang/Object",
				null);
	}

	public TypeUtils() {
	}

	/**
	 * Type-variable bindings of the scope being compiled. eraseGenerics and the public
	 * checkSignatureCompatibility work on copies, so they never change this instance.
	 */
	private final Context context = new Context();


	public void removeFrame() {
		context.removeFrame();
	}


	public void addFrame() {
		context.addFrame();
	}


	/**
	 * The type returned by the visit is discarded; the only effect of this call is what
	 * EraseVisitor does to the shared context.
	 */
	public void addTypeToContext(Type t1) {
		t1.accept(new EraseVisitor(context), null);
	}


	/**
	 * Walks from type towards target's class with a fresh Context, so bindings of the current
	 * scope take no part; the returned type is what checkAssignability compares argument by
	 * argument with target, and a null result becomes an incompatibility error.
	 */
	private Type.ClassType flatten(Type.ClassType target, Type.ClassType type)
		throws TypeException {
		Type.ClassType result = (Type.ClassType) type.accept(
			new SignatureDescenderVisitor(this, new Context(), true),
			target);

		if (result == null)
			throw new TypeException("Incompatible types: " + target + " <-> " + type);

		return result;
	}


	/**
	 * t1 is the target and t2 the source: the check asks whether a t2 value may be stored in a t1
	 * variable, for example an Object target accepts any array source.
	 */
	public void checkAssignability(Type t1, Type t2)
		throws TypeException {
		checkAssignability(t1, t2, true);
	}


	/**
	 * Only a class type named dortetia/lang/Closure counts; wildcards, arrays and simple names
	 * never do.
	 */
	private boolean isClosure(Type t) {
		if (t instanceof Type.ClassType) {
			Type.ClassType classType = (Type.ClassType) t;
			return classType.name.equals("dortetia/lang/Closure");
		}

		return false;
	}

	/**
	 * The order of the branches matters: the null literal is handled before wildcards, and
	 * wildcards before plain class types. The first flag is only passed on to
	 * FlatAssignabilityVisitor.
	 */
	public void checkAssignability(Type t1, Type t2, boolean first)
		throws TypeException {
		if (t1 == null || t2 == null)
			throw new NullPointerException((t1 == null) ? "t1" : "t2");

		if (t2 instanceof Type.ClassType) {
			// A primitive target rejects every class-typed source, including the null literal, so
			// int = null fails here.
			if (t1 instanceof Type.SimpleType) {
				Type.SimpleType simpleType =
					(Type.SimpleType) t1;

				if (simpleType.isPrimitiveType())
					throw new TypeException("Incompatiable types: " + t1 + " - " + t2);
			}

			Type.ClassType classType = (Type.ClassType) t2;
			// A class type named "null" stands for the null literal and is assignable to any
			// non-primitive target.
			if (classType.name.equals("null")) {
				return;
			}
		}

		// If either side is a wildcard, FlatAssignabilityVisitor does the whole check, with no
		// class lookup.
		if (t1 instanceof Type.WildcardType || t2 instanceof Type.WildcardType)
			t1.accept(new FlatAssignabilityVisitor(this, first), t2);
		else if (t1 instanceof Type.ClassType && t2 instanceof Type.ClassType) {
			Type.ClassType c1 = (Type.ClassType) t1;
			Type.ClassType c2 = (Type.ClassType) t2;

			ClassFileRef ref1 = ClassFinder.instance().find(c1.name);
			ClassFileRef ref2 = ClassFinder.instance().find(c2.name);

			// Both class names must resolve before DerivationTree can compare them.
			if (ref1 == null || ref2 == null)
				throw new TypeException("Class not found: " + ((ref1 == null) ? c1.name : c2.name));

			try {
				// The raw classes are compared first; type arguments are compared only when the
				// raw relation holds.
				if (DerivationTree.instance().isAssignable(ref1, ref2)) {
					// An Object target accepts any type arguments of the source, so no argument
					// comparison is done.
					if (!c1.name.equals("java/lang/Object")) {
						Type.ClassType flat;
						// Between two Closures no flattening is needed. The target's first type
						// argument becomes "? extends" and every later one becomes "? super", so
						// Closure<A,B,C> is compared as Closure<? extends A, ? super B, ? super
						// C>.
						if (isClosure(c1) && isClosure(c2)) {
							flat = c2;
							List<Type> newTypeArgs = new ArrayList<Type>();
							Iterator<Type> it = c1.typeArgs.iterator();
							if (it.hasNext())
								newTypeArgs.add(new Type.WildcardType(Type.WildcardType.Kind.EXTENDS, it.next()));

							while (it.hasNext())
								newTypeArgs.add(new Type.WildcardType(Type.WildcardType.Kind.SUPER, it.next()));

							c1 = new Type.ClassType(c1.outerType, c1.name, newTypeArgs);
						} else {
							flat = flatten(c1, c2);
						}
						
						c1.accept(new FlatAssignabilityVisitor(this, first), flat);
					}
				} else
					throw new TypeException("Incompatible types: " + t1 + " - " + t2);
			} catch (ByteCodeException | IOException | ResolveException ex) {
				throw new TypeException(ex);
			}

		} else if (t1 instanceof Type.SimpleType && t2 instanceof Type.SimpleType) {
			Type.SimpleType c1 = (Type.SimpleType) t1;
			Type.SimpleType c2 = (Type.SimpleType) t2;

			// Simple types match only by identical name, so there is no primitive widening: a long
			// target with an int source throws.
			if (!c1.name.equals(c2.name))
				throw new TypeException("Incompatible types: " + t1 + " - " + t2);
		} else if (t1 instanceof Type.ClassType && t2 instanceof Type.SimpleType) {
			if (((Type.SimpleType) t2).isPrimitiveType())
				throw new TypeException("Incompatible types: " + t1 + " - " + t2);

			Type t = context.getErasedType(((Type.SimpleType) t2).name);

			checkAssignability(t1, t);
		} else if (t2 instanceof Type.ArrayType) {
			Type.ArrayType arrayType2 = (Type.ArrayType) t2;
			if (t1.isObject()) {
				// any array may be assigned to Object
			} else if (t1 instanceof Type.ArrayType) {
				Type.ArrayType arrayType1 = (Type.ArrayType) t1;
				Pair<Type, Integer> p1 = getElementTypeAndDimension(arrayType1);
				Pair<Type, Integer> p2 = getElementTypeAndDimension(arrayType2);

				// When the target's leaf element type is Object, the target may have fewer
				// dimensions than the source, since the inner arrays are Objects. For example,
				// Object[] accepts String[][], but Object[][] rejects Object[]. Otherwise the
				// dimensions must be equal and the leaf recursively assignable.
				if (p1.value1.isObject() && p1.value2.intValue() != p2.value2.intValue()) {
					if (p1.value2.intValue() > p2.value2.intValue()) {
						throw new TypeException("Incompatible types: " + t1 + " - " + t2);
					}
				} else {
					if (p1.value2.intValue() != p2.value2.intValue()) {
						throw new TypeException("Incompatible types: " + t1 + " - " + t2);
					}
					checkAssignability(p1.value1, p2.value1);
				}
			} else {
				// Any target that is neither Object nor an array, interfaces included, rejects an
				// array source.
				throw new TypeException("Incompatible types: " + t1 + " - " + t2);
			}
		} else {
                    // Remaining combinations fail, for example a simple-named target with a class
                    // source, or an array target with a non-array source.
                    throw new TypeException("Incompatible types: " + t1 + " - " + t2);
                }

	}


	/**
	 * Counts nesting from the outermost array, which is why dim starts at 1. For int[][] the
	 * result is (int, 2).
	 */
	private static Pair<Type, Integer> getElementTypeAndDimension(Type.ArrayType t) {
		Type tmp = t.elemType;
		int dim = 1;
		while (tmp != null && tmp instanceof Type.ArrayType) {
			tmp = ((Type.ArrayType) tmp).elemType;
			dim++;
		}

		return new Pair<Type, Integer>(tmp, dim);
	}


	/**
	 * Each declared parameter is the target and the argument in the same position is the source. A
	 * null parameter list means the method takes no arguments. For example, (String, Object)
	 * called with (String, Integer) passes if Integer is assignable to Object.
	 */
	public void checkCallability(Type t1, List<? extends Type> params)
		throws TypeException {
		if (params == null || t1 == null)
			throw new NullPointerException((params == null) ? "params" : "t1");

		if (t1 instanceof Type.MethodType) {
			Type.MethodType method = (Type.MethodType) t1;

			if (method.paramTypes != null) {
				// Counts are compared first, so the paired iteration below never runs out of
				// arguments.
				if (method.paramTypes.size() != params.size())
					throw new TypeException("Method parameter count missmatch");

				Iterator<? extends Type> ita = method.paramTypes.iterator();
				Iterator<? extends Type> itb = params.iterator();

				while (ita.hasNext()) {
					checkAssignability(ita.next(), itb.next());
				}
			} else {
				if (!params.isEmpty())
					throw new TypeException("Method parameter count missmatch");
			}
		} else {
			throw new TypeException("expecting method type");
		}
	}


	/**
	 * Each type argument of t1 must be assignable to the matching parameter's class bound (Object
	 * when none) and to every interface bound. For example, Box<T extends Number> used as
	 * Box<String> fails on checkAssignability(Number, String). Closures are exempt.
	 */
	public void checkClassSignature(Type t1, Type t2)
		throws TypeException {
		if (t1 instanceof Type.ClassType && t2 instanceof Type.ClassSigType) {
			Type.ClassSigType type = (Type.ClassSigType) t2;
			Type.ClassType c = (Type.ClassType) t1;

			if (c.name.equals("dortetia/lang/Closure"))
				return;

			if (type.typeParamTypes != null && c.typeArgs != null) {

				if (type.typeParamTypes.size() != c.typeArgs.size())
					throw new TypeException("Type argument count missmatch");

				Iterator<Type.TypeParamType> ita = type.typeParamTypes.iterator();
				Iterator<Type> itb = c.typeArgs.iterator();

				while (ita.hasNext() && itb.hasNext()) {
					Type.TypeParamType ta = ita.next();
					Type tb = itb.next();

					checkAssignability((ta.classBound != null) ? ta.classBound : object, tb);

					if (ta.interfaceBounds != null)
						for (Type t : ta.interfaceBounds)
							checkAssignability(t, tb);
				}
			} else {
				// When exactly one list is null, it is treated as equal to an empty list, so a
				// mismatch fails only if the other list is non-empty.
				if (type.typeParamTypes != null || c.typeArgs != null) {
					if (type.typeParamTypes == null) {
						if (!c.typeArgs.isEmpty())
							throw new TypeException("Type argument count missmatch");
					} else if (c.typeArgs == null) {
						if (!type.typeParamTypes.isEmpty())
							throw new TypeException("Type argument count missmatch");
					}
				}
			}
		} else {
			throw new TypeException("expecting class type and class signature");
		}
	}


	public void checkClassSignature(Type t1)
		throws TypeException {

		if (t1 instanceof Type.ClassType) {
			// The declared signature is read from the class file named by t1.
			Type t2 = getClassSignature((Type.ClassType) t1);
			checkClassSignature(t1, t2);
		} else {
			throw new TypeException("Can only check class types");
		}
	}


	public Type eraseGenerics(Type t1)
		throws TypeException {
		// The copy lets erasure read the current bindings without the visitor altering the shared
		// context.
		return t1.accept(new EraseVisitor(new Context(context)), null);
	}


	/**
	 * Builds the type of "this" inside a generic class: the class applied to its own parameter
	 * names. For example, Map<K,V> gives Map<K,V> with K and V as simple types. A non-generic
	 * class gets an empty argument list, not null.
	 */
	public Type.ClassType createThis(String qid) {
		Type.ClassSigType sig = getClassSignature(qid);

		List<Type> typeArgs = new ArrayList<Type>();
		if (sig.typeParamTypes != null)
			for (Type.TypeParamType t : sig.typeParamTypes) {
				Type.SimpleType st = new Type.SimpleType(t.name);
				typeArgs.add(st);
			}

		return new Type.ClassType(null, qid, typeArgs);
	}


	public Type.ClassType createErasedThis(String qid) {
		Type.ClassSigType sig = getClassSignature(qid);

		List<Type> typeArgs = new ArrayList<Type>();
		if (sig.typeParamTypes != null)
			for (Type.TypeParamType t : sig.typeParamTypes) {
				Type.SimpleType st = new Type.SimpleType(t.name);
				// Each parameter name goes through ReplaceVisitor on the shared context, so a name
				// bound there is replaced by its binding.
				typeArgs.add(st.accept(new ReplaceVisitor(context, true), null));
			}

		return new Type.ClassType(null, qid, typeArgs);
	}


	public MethodDescriptor makeMethodDescriptor(Type t)
		throws TypeException {
		if (t == null)
			throw new NullPointerException("t");

		if (!(t instanceof Type.MethodType))
			throw new TypeException("expecting method type");

		// The type is erased before DescriptorVisitor runs. The visitor collects the descriptor
		// while visiting, so getMethodDescriptor is only valid after the accept call.
		Type mtype = eraseGenerics(t);
		DescriptorVisitor v = new DescriptorVisitor();

		mtype.accept(v, null);

		return v.getMethodDescriptor();
	}


	public FieldDescriptor makeFieldDescriptor(Type t)
		throws TypeException {
		if (t == null)
			throw new NullPointerException("t");

		// Method, signature and type-parameter types cannot describe a field and are rejected
		// before erasure.
		if (!(t instanceof Type.ArrayType) && !(t instanceof Type.ClassType)
			&& !(t instanceof Type.SimpleType) && !(t instanceof Type.WildcardType))
			throw new TypeException("Type not suitable for a field: " + t.getClass().getSimpleName());

		Type type = eraseGenerics(t);

		DescriptorVisitor v = new DescriptorVisitor();
		// Unlike the method case, the visit itself returns the field descriptor.
		return type.accept(v, null);
	}


	public void checkSignatureCompatibility(Type t1)
		throws TypeException {
		// Starts from a copy of the shared context, so bindings made while checking stay local to
		// this call.
		checkSignatureCompatibility(t1, new Context(context), true);
	}


	/**
	 * The argument count must match the class's parameter count. Outer types are checked first.
	 * Each parameter name is then bound in localContext to its argument after its bounds are
	 * checked. Because rvisitor is built on localContext, bounds of later parameters are rewritten
	 * with the arguments bound in earlier iterations.
	 */
	private void checkSignatureCompatibility(Type t1, Context localContext, boolean check)
		throws TypeException {
		if (t1 instanceof Type.ClassType) {
			Type.ClassType ctype = (Type.ClassType) t1;

			if (ctype.name.equals("dortetia/lang/Closure"))
				return;

			Type.ClassSigType thisSig = getClassSignature(ctype);

			if (ctype.typeArgs != null && thisSig.typeParamTypes != null) {

				if (ctype.typeArgs.size() != thisSig.typeParamTypes.size())
					throw new TypeException("Type argument count missmatch: " + ctype + " <-> " + thisSig);

				Type.ClassType outerType = ctype.outerType;
				// Each enclosing type up to Object is checked with the same localContext, so outer
				// bindings are visible when the inner arguments are checked.
				while (outerType != null && !outerType.name.equals("java/lang/Object")) {
					checkSignatureCompatibility(outerType, localContext, true);
					outerType = outerType.outerType;
				}

				Iterator<Type> ita = ctype.typeArgs.iterator();
				Iterator<Type.TypeParamType> itb = thisSig.typeParamTypes.iterator();

				ReplaceVisitor rvisitor = new ReplaceVisitor(localContext);

				while (ita.hasNext()) {
					Type.TypeParamType typeParamType = itb.next();

					Type atype = ita.next().accept(
						rvisitor,
						null);

					if (check) {
						if (typeParamType.classBound != null) {
							Type classBound = typeParamType.classBound.accept(
								rvisitor,
								null);

							// An unbounded "?" satisfies any class bound. Concrete arguments and
							// bounded wildcards are checked against the rewritten bound, and the
							// bound itself is then validated recursively.
							if (!(atype instanceof Type.WildcardType)
								|| ((Type.WildcardType) atype).kind
								!= Type.WildcardType.Kind.UNBOUNDED) {
								checkAssignability(classBound, atype);

								checkSignatureCompatibility(classBound, localContext, true);
							}
						}

						if (typeParamType.interfaceBounds != null) {
							for (Type t : typeParamType.interfaceBounds) {
								Type accept = t.accept(
									rvisitor,
									null);

								// The same unbounded-wildcard exemption applies to each interface
								// bound.
								if (atype instanceof Type.WildcardType
									&& ((Type.WildcardType) atype).kind
									== Type.WildcardType.Kind.UNBOUNDED)
									continue;

								checkAssignability(accept, atype);

								checkSignatureCompatibility(accept, localContext, true);
							}
						}
					}

					localContext.put(
						typeParamType.name,
						atype,
						typeParamType);
				}

			} else {
				// When only one side has a list, that list must be empty; both null passes.
				if (ctype.typeArgs != null && !ctype.typeArgs.isEmpty())
					throw new TypeException("Type argument count missmatch: " + ctype + " <-> " + thisSig);

				if (thisSig.typeParamTypes != null && !thisSig.typeParamTypes.isEmpty())
					throw new TypeException("Type argument count missmatch: " + ctype + " <-> " + thisSig);
			}
		} else {
                    // A simple type needs no check. An array's element is checked through the
                    // public overload, which starts from a fresh copy of the shared context
                    // instead of localContext.
                    if (t1 instanceof Type.SimpleType) {
                    } else {
                        if (t1 instanceof Type.ArrayType) {
                            Type.ArrayType arrayType = (Type.ArrayType) t1;
                            checkSignatureCompatibility(arrayType.elemType);
                        } else {
                            throw new TypeException("expecting a class, array or simple type");
                        }
                    }
                }
	}


	/**
	 * When a Signature attribute exists, its parsed form is used. Thrown types come from the
	 * signature if it lists any, otherwise from the Exceptions attribute. Without a Signature, the
	 * type is built from the erased descriptor and has no type parameters.
	 */
	public static Type.MethodType getMethodSignature(MethodInfo info)
		throws TypeException {

		Signature sig = null;
		if (info.getAttribute("Signature") != null)
			sig = (Signature) info.getAttribute("Signature");

		if (sig != null) {

			Type.MethodType mtype = (Type.MethodType) SignatureParser.parse(sig.getSignature());

			Exceptions ex = (Exceptions) info.getAttribute("Exceptions");

			List<Type> throwsTypes = null;

			if (mtype.throwsTypes != null && !mtype.throwsTypes.isEmpty()) {
				throwsTypes = new LinkedList<Type>();
				throwsTypes.addAll(mtype.throwsTypes);
			} else if (ex != null) {
				throwsTypes = new ArrayList<Type>();
				for (ClassInfo c : ex.getExceptions())
					throwsTypes.add(new Type.ClassType(null, c.getClassName(), null));
			}

			return new Type.MethodType(
				mtype.typeParamTypes,
				mtype.paramTypes,
				mtype.returnType,
				throwsTypes);
		} else {
			Type returnType = makeType(info.getDescriptor().getReturnType());

			List<Type> paramTypes = new ArrayList<Type>();
			for (FieldDescriptor descr : info.getDescriptor().getParameters())
				paramTypes.add(makeType(descr));

			List<Type> throwsTypes = null;
			Exceptions ex = (Exceptions) info.getAttribute("Exceptions");
			if (ex != null) {
				throwsTypes = new ArrayList<Type>();
				for (ClassInfo c : ex.getExceptions())
					throwsTypes.add(new Type.ClassType(null, c.getClassName(), null));
			}

			return new Type.MethodType(
				null,
				paramTypes,
				returnType,
				throwsTypes);
		}
	}


	/**
	 * A field's generic Signature takes precedence; otherwise its erased descriptor is turned into
	 * a Type.
	 */
	public Type getFieldType(FieldInfo info) {
		Signature sig = (Signature) info.getAttribute("Signature");

		if (sig == null) {
			return makeType(info.getDescriptor());
		} else {
			return SignatureParser.parse(sig.getSignature());
		}
	}


	/**
	 * Compares a class signature with that of its superclass, whose name is read after casting
	 * superclassType to a class type.
	 */
	public static boolean signatureEquals(Type.ClassSigType t1) {
		Type.ClassType superClass = (Type.ClassType) t1.superclassType;
		return signatureEquals(t1, getClassSignature(superClass.name));
	}


	/**
	 * Returns true when both classes declare the same type parameters (compared by their string
	 * form, bounds included) and t1's superclass passes exactly those parameters, in order, as
	 * plain names. So B<T> extends A<T>, with A declaring <T>, is true, while B<T> extends
	 * A<String> is false.
	 */
	private static boolean signatureEquals(Type.ClassSigType t1, Type.ClassSigType t2) {
		if (t1 == null || t2 == null)
			throw new NullPointerException((t1 == null) ? "t1" : "t2");

		if (t1.typeParamTypes != null && t2.typeParamTypes != null) {
			if (t1.typeParamTypes.size() != t2.typeParamTypes.size())
				return false;

			Iterator<Type.TypeParamType> ita = t1.typeParamTypes.iterator();
			Iterator<Type.TypeParamType> itb = t2.typeParamTypes.iterator();

			List<String> names = new LinkedList<String>();
			while (ita.hasNext() && itb.hasNext()) {
				Type.TypeParamType ta = ita.next();
				Type.TypeParamType tb = itb.next();
				names.add(ta.name);

				if (!(ta.toString()).equals(tb.toString()))
					return false;
			}

			if (t1.superclassType == null || t2.superclassType == null) {
				return false;
			}

			if (t1.superclassType instanceof Type.ClassType) {
				Type.ClassType s1 = (Type.ClassType) t1.superclassType;
				if (s1.typeArgs == null || s1.typeArgs.size() != names.size())
					return false;

				Iterator<String> nameIt = names.iterator();
				Iterator<Type> typeIt = s1.typeArgs.iterator();

				while (nameIt.hasNext() && typeIt.hasNext()) {
					Type t = typeIt.next();
					if (!(t instanceof Type.SimpleType))
						return false;

					if (!((Type.SimpleType) t).name.equals(nameIt.next()))
						return false;
				}
			} else {
				return false;
			}
		} else {
			// Both lists null gives true; a null list against an empty list also gives true.
			if (t1.typeParamTypes != null || t2.typeParamTypes != null) {
				if (t1.typeParamTypes == null)
					if (!t2.typeParamTypes.isEmpty())
						return false;

				if (t2.typeParamTypes == null)
					if (!t1.typeParamTypes.isEmpty())
						return false;
			}
		}

		return true;
	}


	public static Type makeType(FieldDescriptor descr) {
		Type result;
		if (descr.isArray()) {
			FieldDescriptor elementType = descr.getLeafElementType();

			if (elementType.isPrimitive()) {
				result = new Type.SimpleType(elementType.getClassInfo().getClassName());
			} else {
				result = new Type.ClassType(null, elementType.getClassInfo().getClassName(), null);
			}

			result = new Type.ArrayType(result);
			for (descr = descr.getElementType(); descr.isArray(); descr = descr.getElementType())
				result = new Type.ArrayType(result);
		} else {
			if (descr.isPrimitive())
				result = new Type.SimpleType(descr.getClassInfo().getClassName());
			else
				result = new Type.ClassType(null, descr.getClassInfo().getClassName(), null);
		}

		return result;
	}


	/**
	 * A signature that parses to a plain class type names only a superclass; it is wrapped with
	 * the class file's interfaces and no type parameters. Without a Signature attribute, the
	 * superclass and interfaces are read from the class file, and the superclass name is null when
	 * the class file has none.
	 */
	public static Type.ClassSigType getClassSignature(String qid)
		throws TypeException {
		ClassFileRef ref = ClassFinder.instance().find(qid);
		if (ref == null)
			throw new TypeException("Class not found: " + qid);

		try {
			ClassFile classFile = ref.get();

			Signature sig = (Signature) classFile.getAttribute("Signature");

			Type.ClassSigType sigType = null;

			if (sig != null) {
				Type tmp = SignatureParser.parse(sig.getSignature());
				if (tmp instanceof Type.ClassSigType) {
					sigType = (Type.ClassSigType) tmp;
				} else if (tmp instanceof Type.ClassType) {
					List<Type> interfaces = new ArrayList<Type>();
					for (ClassInfo info : classFile.getInterfaces())
						interfaces.add(new Type.ClassType(null, info.getClassName(), null));

					sigType = new Type.ClassSigType(
						null,
						tmp,
						interfaces);

				} else {
					throw new TypeException("Illegal class signature");
				}
			} else {
				ClassInfo superClass = classFile.getSuper();
				String superclass = null;
				if (superClass != null)
					superclass = superClass.getClassName();

				List<Type> interfaces = new ArrayList<Type>();
				for (ClassInfo info : classFile.getInterfaces())
					interfaces.add(new Type.ClassType(null, info.getClassName(), null));

				sigType = new Type.ClassSigType(
					null,
					new Type.ClassType(null, superclass, null),
					interfaces);

			}

			return sigType;
		} catch (ByteCodeException | IOException | ResolveException ex) {
			// Load failures end the process; System.exit does not return, so the null below is
			// never returned.
			ex.printStackTrace(System.err);
			System.exit(-1);
			return null;
		}
	}


	public static Type.ClassSigType getClassSignature(Type.ClassType type)
		throws TypeException {
		String qid = type.name;

		return getClassSignature(qid);
	}


	/**
	 * Substitutes env's type arguments into a method declared in endPoint, then applies the
	 * explicit method type arguments. A raw env binds endPoint's parameters to their class bounds.
	 * A generic method needs exactly as many explicit type arguments as it declares, and a
	 * non-generic one must get none.
	 */
	public Type.MethodType getMethodSignatureByEnv(
		MethodInfo method,
		Type.ClassType env,
		Type.ClassType endPoint,
		List<Type> generics)
		throws TypeException {

		if (generics == null)
			generics = Collections.emptyList();

		Context ctx = new Context();
		Type.MethodType mtype = getMethodSignature(method);

		if (env.typeArgs == null || env.typeArgs.isEmpty()) {
			Type.ClassSigType sig = getClassSignature(endPoint);
			if (sig.typeParamTypes != null)
				for (Type.TypeParamType t : sig.typeParamTypes)
					ctx.put(t.name, t.classBound, null);
		}

		SignatureDescenderVisitor sd =
			new SignatureDescenderVisitor(this, ctx, true);
		// The descent from env up to endPoint binds endPoint's type parameters; the bindings it
		// collects are then read from tempContext.
		env.accept(sd, endPoint);

		ctx = sd.tempContext;

		// Parameters, return type and thrown types are each rewritten with the class-level
		// bindings.
		ReplaceVisitor rvisitor = new ReplaceVisitor(ctx, false, true);

		List<Type> paramTypes = new ArrayList<Type>();

		if (mtype.paramTypes != null)
			for (Type type : mtype.paramTypes)
				paramTypes.add(type.accept(rvisitor, null));

		Type returnType = mtype.returnType.accept(rvisitor, null);

		List<Type> throwsTypes = new ArrayList<Type>();

		if (mtype.throwsTypes != null)
			for (Type type : mtype.throwsTypes)
				throwsTypes.add(type.accept(rvisitor, null));

		Context tmp = new Context();
		if (mtype.typeParamTypes != null && (generics.size() == mtype.typeParamTypes.size())) {
			Iterator<Type> ita = generics.iterator();
			Iterator<? extends Type.TypeParamType> itb = mtype.typeParamTypes.iterator();

			while (ita.hasNext() && itb.hasNext()) {
				Type.TypeParamType typeParamType = itb.next();
				Type atype = ita.next();

				// tmp holds only the method's own type arguments for the final pass. ctx gets them
				// too, so the bounds of later parameters, rewritten by rvisitor on ctx, see the
				// earlier arguments.
				tmp.put(typeParamType.name, atype, null);
				ctx.put(typeParamType.name, atype, null);

				if (typeParamType.classBound != null) {
					Type classBound = typeParamType.classBound.accept(rvisitor, null);
					checkAssignability(classBound, atype);
				}

				if (typeParamType.interfaceBounds != null) {
					for (Type tt : typeParamType.interfaceBounds) {
						Type accept = tt.accept(rvisitor, null);

						checkAssignability(accept, atype);
					}
				}
			}
		} else {
			if (mtype.typeParamTypes != null || !generics.isEmpty())
				throw new TypeException("Type argument count missmatch");
		}

		mtype = new Type.MethodType(
			null,
			paramTypes,
			returnType,
			throwsTypes);

		// A second pass replaces method type variables left in the already substituted types. The
		// result carries no type parameters, since they are now resolved.
		mtype = (Type.MethodType) mtype.accept(new ReplaceVisitor(tmp, false, true), null);
		return mtype;
	}


	public static void checkTypes(Type type, Type.ClassType self, Symbol sym)
		throws CompilerException {
		checkTypes(type, self.name, sym);
	}


	/**
	 * Type errors are reported as compiler errors at sym. The reset in finally clears the shared
	 * visitor even when the check fails.
	 */
	public static void checkTypes(Type type, String self, Symbol sym)
		throws CompilerException {
		implCheck.init(self);
		try {
			type.accept(implCheck, null);
		} catch (TypeException ex) {
			throw new CompilerException(ex.getMessage(), sym);
		} finally {
			implCheck.reset();
		}
	}


	public Type.MethodType getMethodSignatureByEnv(MethodInfo method, Type.ClassType env, List<Type> generics)
		throws TypeException {
		try {
			ClassFileRef ownerRef =
				ClassFinder.instance().find(method.getDefiningClass().getClassName());
			if (ownerRef == null)
				throw new TypeException("Class not found: " + method.getDefiningClass().getClassName());

			ClassFile owner = ownerRef.get();

			Type.ClassType endPoint = null;
			// For a method declared outside Closure, the defining class is the endpoint and env
			// must be assignable to it. Closure methods skip that test.
			if (!owner.getThis().getClassName().equals("dortetia/lang/Closure")) {
				endPoint = new Type.ClassType(
					null,
					method.getDefiningClass().getClassName(),
					null);

				ClassFileRef envRef = ClassFinder.instance().find(env.name);
				if (!DerivationTree.instance().isAssignable(ownerRef, envRef))
					throw new TypeException("The environment has to be assignable to the method owner: "
						+ ownerRef.getQID() + " - " + envRef.getQID());
			} else {
				endPoint = new Type.ClassType(
					null,
					owner.getThis().getClassName(),
					null);
			}

			return getMethodSignatureByEnv(method, env, endPoint, generics);
		} catch (ByteCodeException | IOException | ResolveException ex) {
			ex.printStackTrace(System.err);
			System.exit(-1);
			return null;
		}
	}


	/**
	 * Returns the bound of a type variable in the shared context. When the class bound is absent
	 * or is Object, the first interface bound is used instead, so a variable declared with only an
	 * interface bound yields that interface.
	 */
	public Type.ClassType getUnerasedType(String typeVariable) {
		Type.TypeParamType param = context.getUnerasedType(typeVariable);
		if (param == null)
			throw new TypeException("unknown type variable " + typeVariable);

		Type.ClassType res = (Type.ClassType) param.classBound;

		if ((res == null || res.isObject()) && (param.interfaceBounds != null && !param.interfaceBounds.isEmpty()))
			res = (Type.ClassType) param.interfaceBounds.get(0);

		return res;
	}


	public Type.TypeParamType getTypeParamType(String typeVariable) {
		return context.getUnerasedType(typeVariable);
	}


	/**
	 * Converts dortetia/lang/Array<E> into a JVM array descriptor through DorteTiaArrayVisitor. A
	 * raw Array (null or empty arguments) uses Object as the element; more than one argument is
	 * rejected. An outer type only triggers a warning.
	 */
	FieldDescriptor toJavaArray(Type t1) {
		if (t1 instanceof Type.ClassType && ((Type.ClassType) t1).name.equals("dortetia/lang/Array")) {
			Type.ClassType type = (Type.ClassType) t1;

			if (type.outerType != null)
				System.err.println("Warning: Outer types not allowed for Array");
			Type arg = object;
			if (type.typeArgs != null && type.typeArgs.size() == 1)
				arg = type.typeArgs.get(0);
			else if (type.typeArgs != null && !type.typeArgs.isEmpty())
				throw new TypeException("cannot convert to array: " + t1);

			return arg.accept(new DorteTiaArrayVisitor(this), null);
		}
		throw new TypeException("cannot convert to array: " + t1);
	}


	/**
	 * Same argument handling as toJavaArray, but returns a Type produced by JavaArrayVisitor on
	 * the shared context.
	 */
	Type toJavaArrayType(Type t1) {
		if (t1 instanceof Type.ClassType && ((Type.ClassType) t1).name.equals("dortetia/lang/Array")) {
			Type.ClassType type = (Type.ClassType) t1;

			if (type.outerType != null)
				System.err.println("Warning: Outer types not allowed for Array");

			Type arg = object;
			if (type.typeArgs != null && type.typeArgs.size() == 1)
				arg = type.typeArgs.get(0);
			else if (type.typeArgs != null && !type.typeArgs.isEmpty())
				throw new TypeException("cannot convert to array: " + t1);

			return arg.accept(new JavaArrayVisitor(context), null);
		}
		throw new TypeException("cannot convert to array: " + t1);
	}


	/**
	 * Wraps the leaf class name once per dimension, innermost first. For [[Ljava/lang/String; the
	 * loop runs twice and gives Array<Array<String>>.
	 */
	Type toTJArrayType(FieldDescriptor array) {
		if (array == null)
			throw new NullPointerException("array");

		if (!array.isArray())
			throw new TypeException("expecting array descriptor");

		Type result = new Type.ClassType(
			null,
			array.getLeafElementType().getClassInfo().getClassName(),
			null);

		for (int i = array.getDimension() - 1; i >= 0; i--)
			result = new Type.ClassType(
				null,
				"dortetia/lang/Array",
				Arrays.asList(new Type[]{
				result
			}));

		return result;
	}


	/**
	 * Only ArrayType input is accepted; the conversion is done by TJToJavaTypeVisitor on the
	 * shared context.
	 */
	Type toTJArrayType(Type array) {
		if (array == null)
			throw new NullPointerException("array");

		if (!(array instanceof Type.ArrayType))
			throw new TypeException("expecting array type");

		return array.accept(
			new TJToJavaTypeVisitor(context),
			null);
	}


}
