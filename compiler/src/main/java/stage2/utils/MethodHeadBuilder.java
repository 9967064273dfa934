/*
 * Builds method_info entries for the class file under construction from a method head (parameter
 * types with names, plus a list of throws names) and its modifiers, then adds each entry to that
 * class file. Every build path creates the entry with createMethodInfo and rejects a second method
 * with the same name and parameter list. The type-implementation paths also require a public
 * method to match one in the typedef (the superclass chain, then interfaces) and a private one not
 * to match. The class, generic-class and interface paths skip the typedef checks. The static
 * typeImplEnv is set only while buildMethodHeadTypeImpl runs, and checkMethod reads it to resolve
 * signatures relative to the implementing class.
 */
package stage2.utils;

import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.SyntaxNode;

import codegeneration.environment.Stage2Environment;
import codegeneration.javavisitor.QualifiedIdentifierListVisitor;

import datastructs.Pair;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stage2.Stage2FormalParametersVisitor;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.Exceptions;
import dortetia.bytecode.attributes.signature.Signature;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.fields.FieldAccessFlag;
import dortetia.bytecode.methods.MethodAccessFlag;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.generics.check.TypeUtils;
import dortetia.generics.parser.SignatureParser;
import dortetia.generics.parser.Type;
import dortetia.generics.writer.SignatureEncoder;
import dortetia.methods.MethodFinder;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFileRef;
import dortetia.util.io.ClassFinder;

public class MethodHeadBuilder
{
	/**
	 * Environment of the type implementation being built, read by checkMethod, which has no
	 * environment parameter; while it is null, checkMethod falls back to
	 * TypeUtils.getMethodSignature without environment.
	 */
	private static Stage2Environment typeImplEnv;

	// ### METHOD_DEF ###
	public static void buildMethodHeadTypeImpl(SyntaxNode node, Stage2Environment stage2Env, Type returnType, String methodName, Pair<List<Pair<Type, String>>, List<String>> methodHead, Collection<ModifierNode.Modifier> flagList) throws CompilerException
	{
		// Set before any typedef check below so that checkMethod compares signatures as seen from
		// the implementing class.
		typeImplEnv = stage2Env;
		List<MethodAccessFlag> outList = new LinkedList<MethodAccessFlag>();
		// value1 is public and value2 is private; a method given neither modifier comes back as
		// public.
		Pair<Boolean, Boolean> methodAccess = checkAccessFlagsForTypeImpl(node, outList, flagList);
		boolean isMethodPublic = methodAccess.value1;
		boolean isMethodPrivate = methodAccess.value2;
		// Flag order follows the iteration of the HashSet filled in checkAccessFlagsForTypeImpl.
		MethodAccessFlag[] accessFlags = outList.toArray(new MethodAccessFlag[0]);

		MethodInfo info = createMethodInfo(stage2Env, returnType, methodName, methodHead, accessFlags, node);

		// Constructors are handed to ConstructorBuilder instead of being pushed as the current
		// method info.
		if (!methodName.equals("<init>"))
		{
			stage2Env.pushMethodInfo(info);
		}
		else
		{
			ConstructorBuilder.build(info, stage2Env);
		}

		// Only parameter lists are compared, so a method that differs from an existing one only in
		// return type is still rejected.
		checkExistMethodInClassFile(stage2Env.getClassFile(), methodName, info, node);

		// Public non-constructors are matched against the typedef as built; public constructors
		// take the else branch, where the descriptor loses its first parameter first.
		if (isMethodPublic && !methodName.equals("<init>"))
		{
			checkIsMethodInTypeDef(stage2Env.getClassFile(), methodName, info, node);
		}
		else if (isMethodPublic)
		{
			try
			{
				// Drop the first parameter from the descriptor before comparing with the typedef
				List<FieldDescriptor> newParams = new LinkedList<FieldDescriptor>();
				// Keeps parameters 1..n-1, e.g. (LFoo;I)V becomes (I)V; a constructor here needs
				// at least one parameter, since subList(1, 0) throws IndexOutOfBoundsException.
				newParams.addAll(info.getDescriptor().getParameters().subList(1, info.getDescriptor().getParameterCount()));
				MethodDescriptor descr = new MethodDescriptor(info.getDescriptor().getReturnType(), newParams);
				
				boolean varargs = false;
				if(methodName.equals("<init>"))
				{
					List<Pair<Type, String>> params = methodHead.value1;
					// Scans all declared parameters, including the first one dropped from the
					// descriptor, so an array-typed first parameter also marks the dummy as
					// varargs.
					for(Pair<Type, String> pair :params)
					{
						if(pair.value1 instanceof Type.ArrayType)
						{
							varargs = true;
						}
					}
				}
				
				// The dummy carries only PUBLIC (plus VARARGS), so checkMethod's flag comparison
				// sees just these flags and not the other flags of info.
				MethodInfo dummy;
				if(varargs)
				{
					dummy = new MethodInfo(info.getName().getValue(), descr, info.getDefiningClass(), new MethodAccessFlag[]{MethodAccessFlag.PUBLIC, MethodAccessFlag.VARARGS});
				}
				else
				{
					dummy = new MethodInfo(info.getName().getValue(), descr, info.getDefiningClass(), new MethodAccessFlag[]{MethodAccessFlag.PUBLIC});
				}
				
				//repair signature
				if (info.getAttribute("Signature") != null)
				{
					// The generic signature also loses its first parameter type so that it stays
					// consistent with the shortened descriptor.
					Type.MethodType parse = (Type.MethodType) SignatureParser.parse(((Signature) info.getAttribute("Signature")).getSignature());
					parse.paramTypes.remove(0);
					dummy.addAttribute(new Signature(SignatureEncoder.encode(parse)));
				}
				
				//Add throws exceptions
				if (info.getAttribute("Exceptions") != null)
				{
					// Copying the Exceptions attribute lets checkMethod compare the same throws
					// list as the real constructor.
					dummy.addAttribute(info.getAttribute("Exceptions"));
				}
				
				checkIsMethodInTypeDef(stage2Env.getClassFile(), methodName, dummy, node);
			}
			catch (ByteCodeException ex)
			{
				// A byte-code error here ends the compiler process with status -1 instead of
				// reporting a CompilerException.
				ex.printStackTrace(System.err);
				System.exit(-1);
			}
		}
		// A private method, except "$init$", must not match a typedef method;
		// checkIsMethodInTypeDef throwing means no match, which is the wanted outcome.
		if (isMethodPrivate && !methodName.equals("$init$"))
		{
			boolean isOk = true;
			try
			{
				checkIsMethodInTypeDef(stage2Env.getClassFile(), methodName, info, node);
				// Reached only when the typedef lookup found a match.
				isOk = false;
			}
			catch (CompilerException e)
			{
				// Expected Result - therfore no message...
			}

			if (!isOk)
			{
				throw new CompilerException("Private method " + info + " is defined in typedef; must be declared public", node.getSymbol());
			}
		}
		try
		{
			// Added after all checks so that checkExistMethodInClassFile never finds the method
			// being built.
			stage2Env.getClassFile().addMethod(info);
		}
		catch (ByteCodeException ex)
		{
			throw new Error("Fatal Error:" + ex);
		}
		// Cleared so that checkMethod calls from the other build paths use plain signatures.
		typeImplEnv = null;
	}

	/**
	 * Maps modifiers into outFlagList and returns (public, private). Collecting into a set turns a
	 * repeated modifier into one flag. Public and private together are rejected in either order,
	 * and the FINAL-to-ABSTRACT group is unsupported here. Example: an empty modifier list yields
	 * {PUBLIC} and (true, false).
	 */
	public static Pair<Boolean, Boolean> checkAccessFlagsForTypeImpl(SyntaxNode node, List<MethodAccessFlag> outFlagList, Collection<ModifierNode.Modifier> flagList) throws CompilerException
	{
		boolean isMethodPrivate = false;
		boolean isMethodPublic = false;
		Set<MethodAccessFlag> accessFlags = new HashSet<MethodAccessFlag>();
		for (ModifierNode.Modifier modis : flagList)
		{
			switch (modis)
			{
				case PUBLIC:
					if (isMethodPrivate) throw new CompilerException("Incompatible modifier private and public", node.getSymbol());

					isMethodPublic = true;
					accessFlags.add(MethodAccessFlag.PUBLIC);
					break;
				case PRIVATE:
					if (isMethodPublic) throw new CompilerException("Incompatible modifier public and private", node.getSymbol());

					isMethodPrivate = true;
					accessFlags.add(MethodAccessFlag.PRIVATE);
					break;
				case SYNCHRONIZED:
					accessFlags.add(MethodAccessFlag.SYNCHRONIZED);
					break;
				case SYNTHETIC:
					accessFlags.add(MethodAccessFlag.SYNTHETIC);
					break;
				case STATIC:
					accessFlags.add(MethodAccessFlag.STATIC);
					break;
				case FINAL:
				case STRICTFP:
				case PROTECTED:
				case VOLATILE:
				case NATIVE:
				case TRANSIENT:
				case ABSTRACT:
					throw new CompilerException("unsupported access flag: " + modis, node.getSymbol());
				default:
					// Any modifier not named in this switch, e.g. one added to the enum later,
					// fails as an internal error rather than a compile error.
					throw new AssertionError(modis.name());
			}
		}

		// Default visibility is public: only an explicit private keeps a method out of the
		// typedef-match requirement.
		if (!accessFlags.contains(MethodAccessFlag.PUBLIC) && !accessFlags.contains(MethodAccessFlag.PRIVATE))
		{
			accessFlags.add(MethodAccessFlag.PUBLIC);
			isMethodPublic = true;
		}
		outFlagList.addAll(accessFlags);
		return new Pair<Boolean, Boolean>(isMethodPublic, isMethodPrivate);
	}

	/**
	 * Non-generic form: no type parameters, isGeneric false.
	 */
	public static MethodInfo createMethodInfo(Stage2Environment stage2Env, Type returnTypePos, String methodName, Pair<List<Pair<Type, String>>, List<String>> methodHead, MethodAccessFlag[] accessFlags, SyntaxNode node) throws CompilerException
	{
		return createMethodInfo(stage2Env, returnTypePos, methodName, methodHead, accessFlags, node, false, null);
	}

	/**
	 * One MethodType built from parameters, return type and a throws list yields both the
	 * descriptor (via the environment's TypeUtils) and the Signature attribute. Throws names then
	 * become an Exceptions attribute, each checked to resolve to a known class.
	 */
	public static MethodInfo createMethodInfo(Stage2Environment stage2Env, Type returnTypePos, String methodName, Pair<List<Pair<Type, String>>, List<String>> methodHead, MethodAccessFlag[] accessFlags, SyntaxNode node, boolean isGeneric, List<Type.TypeParamType> genericsParameter) throws CompilerException
	{
		List<Pair<Type, String>> params = methodHead.value1;
		List<Type> parameterList = new ArrayList<Type>();
		for (Pair<Type, String> pair : params)
		{
			// Each array-typed parameter, not only the last, prepends VARARGS to a fresh copy of
			// the flag array; e.g. [PUBLIC] with one int[] parameter becomes [VARARGS, PUBLIC].
			if (pair.value1 instanceof Type.ArrayType)
			{
				MethodAccessFlag[] temp = new MethodAccessFlag[accessFlags.length + 1];
				System.arraycopy(accessFlags, 0, temp, 1, accessFlags.length);
				temp[0] = MethodAccessFlag.VARARGS;
				accessFlags = temp;
			}
			parameterList.add(pair.value1);
		}

		// Still empty when the descriptor and the Signature string are produced below; the loop
		// over throws names fills it only afterwards.
		List<Type> throwsList = new ArrayList<Type>();
		Type.MethodType methodType;
		if (isGeneric)
		{
			// genericsParameter is read only when isGeneric is true; otherwise the type has no
			// type parameters.
			methodType = new Type.MethodType(genericsParameter, parameterList, returnTypePos, throwsList);
		}
		else
		{
			methodType = new Type.MethodType(null, parameterList, returnTypePos, throwsList);
		}
		MethodDescriptor makeMethodDescriptor = stage2Env.getTypeUtils().makeMethodDescriptor(methodType);
		try
		{
			MethodInfo minfo = new MethodInfo(methodName, makeMethodDescriptor, stage2Env.getClassFile().getThis(), accessFlags);
			minfo.addAttribute(new Signature(SignatureEncoder.encode(methodType)));
			if (!methodHead.value2.isEmpty())
			{
				Exceptions exceptions = new Exceptions();
				ClassFinder.instance().find("java/lang/Throwable");
				for (String e : methodHead.value2)
				{
					// When the symbol facade cannot qualify a name, the name is used exactly as
					// written.
					String qid = stage2Env.getSymbolFacade().getFullQualifiedId(e);
					if (qid == null)
					{
						qid = e;
					}
					exceptions.addException(new ClassInfo(qid));
					ClassFileRef ref = ClassFinder.instance().find(qid);
					if (ref == null)
					{
						// Any throws name that ClassFinder cannot locate aborts the method with a
						// compile error at this node.
						throw new CompilerException("Class not found: " + qid, node.getSymbol());
					}
					throwsList.add(new Type.ClassType(null, qid, null));
				}
				minfo.addAttribute(exceptions);
			}
			return minfo;
		}
		catch (ByteCodeException ex)
		{
			// Fatal byte-code errors end the process; the return after exit only satisfies the
			// compiler.
			ex.printStackTrace(System.err);
			System.exit(-1);
			return null;
		}
	}

	/**
	 * Rejects methodInfo if a same-named method already in the class file has an equal parameter
	 * list. Synthetic and bridge methods are skipped, return types are ignored, and a name with no
	 * methods yet passes.
	 */
	public static void checkExistMethodInClassFile(ClassFile classFile, String methodName, MethodInfo methodInfo, SyntaxNode node) throws CompilerException
	{
		List<MethodInfo> typeImplMethods = classFile.getMethods(methodName);
		if (typeImplMethods != null)
		{
			for (MethodInfo mInfo : typeImplMethods)
			{
				MethodDescriptor mDescriptor = mInfo.getDescriptor();
				if (mInfo.isSynthetic() || mInfo.isBridge()) continue;
				MethodDescriptor iDescriptor = methodInfo.getDescriptor();
				if (iDescriptor.getParameters().equals(mDescriptor.getParameters()))
				{
					throw new CompilerException("Method " + mInfo.toString() + " already defined", node.getSymbol());
				}
			}
		}
	}

	/**
	 * The typedef is the superclass of the class being built. checkMethod walks its class chain
	 * first; on failure its interfaces are searched, and the first CompilerException is rethrown
	 * only when no interface matched either. Lookup and I/O errors end the process with status -1.
	 */
	public static void checkIsMethodInTypeDef(ClassFile classFile, String methodName, MethodInfo info, SyntaxNode node) throws CompilerException
	{
		try
		{
			try
			{
				checkMethod(ClassFinder.instance().find(classFile.getSuper().getClassName()).get(), methodName, info, node);
			}
			catch (CompilerException ex)
			{
				if (interfaceCheck(ClassFinder.instance().find(classFile.getSuper().getClassName()).get(), methodName, info, node, ex)) { throw ex; }
			}
		}
		catch (ByteCodeException | IOException | ResolveException e)
		{
			e.printStackTrace(System.err);
			System.exit(-1);
		}
	}

	/**
	 * Returns false as soon as the method matches in one of typedef's own interfaces or, through
	 * recursion, in their superinterfaces; returns true when none matches. The superclasses'
	 * interfaces are not searched here.
	 */
	private static boolean interfaceCheck(ClassFile typedef, String methodName, MethodInfo minfo, SyntaxNode node, CompilerException ex) throws ByteCodeException, CompilerException,
			IOException, ResolveException
	{
		for (ClassInfo iface : typedef.getInterfaces())
		{
			ClassFile file = ClassFinder.instance().find(iface.getClassName()).get();
			try
			{
				checkMethod(file, methodName, minfo, node);
				return false;
			}
			catch (CompilerException e)
			{
				for (ClassInfo info : file.getInterfaces())
				{
					// Recurses into each superinterface; an empty interface array on typedef
					// returns true at once.
					if (!interfaceCheck(ClassFinder.instance().find(info.getClassName()).get(), methodName, minfo, node, e)) return false;
				}
			}

		}

		return true;
	}

	/**
	 * Walks from classFile up its superclass chain, stopping before java/lang/Object, and collects
	 * candidates at each level. For "<init>" these are that class's public constructors, and only
	 * the first level is searched. Otherwise they are MethodFinder.findAll results with tailLength
	 * 0. Signatures, then throws lists, then flags must agree; with no match it throws "does not
	 * exist in typedef".
	 */
	private static void checkMethod(ClassFile classFile, String methodName, MethodInfo info, SyntaxNode node) throws CompilerException
	{
		try
		{
			// The class is reloaded by name through ClassFinder; if it is java/lang/Object itself
			// the loop never runs and the check fails.
			ClassFile typeDefFile = ClassFinder.instance().find(classFile.getThis().getClassName()).get();
			boolean exists = false;
			outer:
			while (!typeDefFile.getThis().getClassName().equals("java/lang/Object"))
			{
				List<MethodInfo> methodList = new ArrayList<MethodInfo>();
				if (methodName.equals("<init>"))
				{
					List<MethodInfo> lst = typeDefFile.getMethods("<init>");
					if (lst != null)
					{
						for (MethodInfo m : lst)
						{
							if (m.isPublic())
							{
								methodList.add(m);
							}
						}
					}
				}
				else
				{
					Map<MethodInfo, MethodFinder.DistanceTailPair> findAll = MethodFinder.findAll(methodName, info.getDescriptor().getParameters(), typeDefFile.getThis().getClassName(),
							typeDefFile.getThis().getClassName(), node, MethodFinder.QueryType.ALL, false);
					if (findAll != null)
					{
						for (Map.Entry<MethodInfo, MethodFinder.DistanceTailPair> entry : findAll.entrySet())
						{
							if (entry.getValue().tailLength == 0) methodList.add(entry.getKey());
						}
					}
				}
				if (!(methodList.isEmpty()))
				{
					for (MethodInfo minfo : methodList)
					{
						Type.MethodType methodSignatureByEnv1 = TypeUtils.getMethodSignature(minfo);
						Type.MethodType methodSignatureByEnv2 = TypeUtils.getMethodSignature(info);
						// With an environment set, both signatures are resolved with the
						// implementing class as "this" before encoding.
						if (typeImplEnv != null)
						{
							methodSignatureByEnv1 = typeImplEnv.getTypeUtils().getMethodSignatureByEnv(minfo, typeImplEnv.getTypeUtils()
									.createThis(typeImplEnv.getClassFile().getThis().getClassName()), null);
							methodSignatureByEnv2 = typeImplEnv.getTypeUtils().getMethodSignatureByEnv(info, typeImplEnv.getTypeUtils()
									.createThis(typeImplEnv.getClassFile().getThis().getClassName()), null);
						}
						String sig1 = SignatureEncoder.encode(methodSignatureByEnv1);
						String sig2 = SignatureEncoder.encode(methodSignatureByEnv2);
						// When both throws lists exist and the signatures differ only in them, the
						// lists are compared as name sets by toString, so order does not matter.
						// Example: (IOException, Exception) against (Exception, IOException)
						// passes, and the throws-free forms become the compared signatures. A size
						// difference is rejected.
						if (methodSignatureByEnv1.throwsTypes != null && methodSignatureByEnv2.throwsTypes != null)
						{
							List<Type> oldThrows1 = new LinkedList<Type>();
							oldThrows1.addAll(methodSignatureByEnv1.throwsTypes);
							List<Type> oldThrows2 = new LinkedList<Type>();
							oldThrows2.addAll(methodSignatureByEnv2.throwsTypes);
							methodSignatureByEnv1.throwsTypes.clear();
							methodSignatureByEnv2.throwsTypes.clear();
							String clearedSig1 = SignatureEncoder.encode(methodSignatureByEnv1);
							String clearedSig2 = SignatureEncoder.encode(methodSignatureByEnv2);
							if (!sig1.equals(sig2) && clearedSig1.equals(clearedSig2))
							{
								if (oldThrows1.size() != oldThrows2.size())
									throw new CompilerException("Method " + methodName + ": throws list differs from typedef", node.getSymbol());
								Iterator<? extends Type> iter1 = oldThrows1.iterator();
								Iterator<? extends Type> iter2 = (oldThrows2.iterator());
								Set<String> names1 = new HashSet<String>();
								Set<String> names2 = new HashSet<String>();
								while (iter1.hasNext() && iter2.hasNext())
								{
									names1.add((iter1.next().toString()));
									names2.add((iter2.next().toString()));
								}
								if (!names1.equals(names2))
									throw new CompilerException("Method " + methodName + ": throws list differs from typedef", node.getSymbol());
								sig1 = clearedSig1;
								sig2 = clearedSig2;
							}
						}
						else if (methodSignatureByEnv1.throwsTypes != null || methodSignatureByEnv2.throwsTypes != null)
						{
							throw new CompilerException("Method " + methodName + ": throws list differs from typedef", node.getSymbol());
						}
						if (sig1.equals(sig2))
						{
							// Flags are compared as sets after SYNCHRONIZED is dropped from the
							// implementation and ABSTRACT from the typedef; e.g. impl {PUBLIC,
							// SYNCHRONIZED} matches typedef {PUBLIC, ABSTRACT}, while an extra
							// STATIC on either side fails.
							Collection<MethodAccessFlag> implFlagsAll = info.getAccessFlags();
							Collection<MethodAccessFlag> typeImplFlags = new LinkedList<MethodAccessFlag>();
							Collection<MethodAccessFlag> defFlagsAll = minfo.getAccessFlags();
							Collection<MethodAccessFlag> typeDefFlags = new LinkedList<MethodAccessFlag>();
							typeDefFlags.addAll(defFlagsAll);
							typeImplFlags.addAll(implFlagsAll);
							typeImplFlags.remove(MethodAccessFlag.SYNCHRONIZED);
							typeDefFlags.remove(MethodAccessFlag.ABSTRACT);
							for (MethodAccessFlag flag : typeImplFlags)
							{
								if (!typeDefFlags.contains(flag))
								{
									throw new CompilerException("Method " + methodName + ": flags missmatch with typedef: " + flag, node.getSymbol());
								}
							}
							for (MethodAccessFlag flag : typeDefFlags)
							{
								if (!typeImplFlags.contains(flag))
								{
									throw new CompilerException("Method " + methodName + ": flags missmatch with typedef: " + flag, node.getSymbol());
								}
							}

							// The first candidate that passes ends the search at this level.
							exists = true;
							break;
						}
					}
				}
				// Constructors are not inherited, so only the first class level is searched for
				// them.
				if (methodName.equals("<init>"))
				{
					break outer;
				}
				if (exists)
				{
					break outer;
				}
				// Move one level up the superclass chain and repeat.
				typeDefFile = ClassFinder.instance().find(typeDefFile.getSuper().getClassName()).get();
			}
			if (!exists) { throw new CompilerException(info + " does not exist in typedef", node.getSymbol()); }
		}
		catch (ByteCodeException | IOException | ResolveException ex)
		{
			ex.printStackTrace(System.err);
			// Lookup and I/O failures become an Error rather than a CompilerException, so the
			// private-method probes in the callers do not catch them.
			throw new Error("Fatal error:" + ex.getMessage());
		}
	}

	/**
	 * Like buildMethodHeadTypeImpl for generic methods, but with no constructor path, no $init$
	 * exemption, and typeImplEnv is not set.
	 */
	public static void buildGenericMethodHead(SyntaxNode node, Stage2Environment stage2Env, Type shortType, String methodName, Pair<List<Pair<Type, String>>, List<String>> methodHead, List<ModifierNode.Modifier> flagList, List<Type.TypeParamType> typeParams) throws CompilerException
	{
		List<MethodAccessFlag> outList = new LinkedList<MethodAccessFlag>();
		Pair<Boolean, Boolean> methodAccess = checkAccessFlagsForTypeImpl(node, outList, flagList);
		boolean isMethodPublic = methodAccess.value1;
		boolean isMethodPrivate = methodAccess.value2;
		MethodAccessFlag[] accessFlags = outList.toArray(new MethodAccessFlag[0]);

		MethodInfo info = createMethodInfo(stage2Env, shortType, methodName, methodHead, accessFlags, node, true, typeParams);

		// Unlike the non-generic path, this pushes the method info for every name, "<init>"
		// included.
		stage2Env.pushMethodInfo(info);

		checkExistMethodInClassFile(stage2Env.getClassFile(), methodName, info, node);

		if (isMethodPublic)
		{
			checkIsMethodInTypeDef(stage2Env.getClassFile(), methodName, info, node);
		}

		if (isMethodPrivate)
		{
			boolean isOk = true;
			try
			{
				checkIsMethodInTypeDef(stage2Env.getClassFile(), methodName, info, node);
				isOk = false;
			}
			catch (CompilerException e)
			{
				// Expected Result - therfore no message...
			}

			if (!isOk)
			{
				throw new CompilerException("Private method " + info + " is defined in typedef; must be declared public", node.getSymbol());
			}
		}

		try
		{
			stage2Env.getClassFile().addMethod(info);
		}
		catch (ByteCodeException ex)
		{
			throw new Error("Fatal Error:" + ex);
		}

	}

	/**
	 * Pairs formal parameters with throws names; a missing throws visitor or a null parameter list
	 * becomes an empty list, so createMethodInfo can iterate both without null checks.
	 */
	public static Pair<List<Pair<Type, String>>, List<String>> makeMethodHead(Stage2FormalParametersVisitor formalParametersVisitor, QualifiedIdentifierListVisitor throwsVisitor) throws CompilerException
	{
		List<Pair<Type, String>> formalParameters = formalParametersVisitor.getFieldContainer();
		List<String> throwsList;
		if (throwsVisitor == null)
		{
			// The empty list is immutable; callers must not add to it.
			throwsList = Collections.EMPTY_LIST;
		}
		else
		{
			throwsList = throwsVisitor.getQualifiedIdentifiers();
		}
		if (formalParameters == null)
		{
			formalParameters = Collections.EMPTY_LIST;
		}
		return new Pair<List<Pair<Type, String>>, List<String>>(formalParameters, throwsList);
	}

	// ### METHOD_HEAD (Interfaces) ###
	public static void buildInterfaceMethodHead(Stage2Environment stage2Env, MethodAccessFlag[] methodAccessFlag, Type type, String methodName, Pair<List<Pair<Type, String>>, List<String>> methodHead, SyntaxNode node, List<Type.TypeParamType> typeParams, boolean isGeneric) throws CompilerException
	{
		MethodInfo createMethodInfo = createMethodInfo(stage2Env, type, methodName, methodHead, methodAccessFlag, node, isGeneric, typeParams);
		checkExistMethodInClassFile(stage2Env.getClassFile(), methodName, createMethodInfo, node);
		try
		{
			stage2Env.getClassFile().addMethod(createMethodInfo);
		}
		catch (ByteCodeException ex)
		{
			ex.printStackTrace(System.err);
			System.exit(-1);
		}

	}

	// ### CLASS BODY ###
	public static MethodAccessFlag[] getMethodAccessFlags(String methodName, Collection<ModifierNode> modis) throws CompilerException
	{
		MethodAccessFlag[] flags = new MethodAccessFlag[modis.size()];
		boolean[] uniqueAccess = new boolean[]
		{ false, false, false, false, false, false, false, false, false };
		int i = 0;
		for (ModifierNode mod : modis)
		{
			switch (mod.getModifier())
			{
				case ABSTRACT:
					if (!uniqueAccess[0])
					{
						flags[i] = MethodAccessFlag.ABSTRACT;
						uniqueAccess[0] = true;
					}
					else
						throw new CompilerException("Dublicate modifier at " + methodName, mod.getSymbol());
					break;
				case FINAL:
					if (!uniqueAccess[1])
					{
						flags[i] = MethodAccessFlag.FINAL;
						uniqueAccess[1] = true;
					}
					else
						throw new CompilerException("Dublicate modifier at " + methodName, mod.getSymbol());
					break;
				case NATIVE:
					if (!uniqueAccess[7])
					{
						flags[i] = MethodAccessFlag.NATIVE;
						uniqueAccess[7] = true;
					}
					else
						throw new CompilerException("Dublicate modifier at " + methodName, mod.getSymbol());
					break;
				case PRIVATE:
					if (!uniqueAccess[6])
					{
						flags[i] = MethodAccessFlag.PRIVATE;
						uniqueAccess[6] = true;
					}
					else
						throw new CompilerException("Dublicate modifier at " + methodName, mod.getSymbol());
					break;
				case PROTECTED:
					if (!uniqueAccess[5])
					{
						flags[i] = MethodAccessFlag.PROTECTED;
						uniqueAccess[5] = true;
					}
					else
						throw new CompilerException("Dublicate modifier at " + methodName, mod.getSymbol());
					break;
				case PUBLIC:
					if (!uniqueAccess[4])
					{
						flags[i] = MethodAccessFlag.PUBLIC;
						uniqueAccess[4] = true;
					}
					else
						throw new CompilerException("Dublicate modifier at " + methodName, mod.getSymbol());
					break;
				case STATIC:
					if (!uniqueAccess[2])
					{
						flags[i] = MethodAccessFlag.STATIC;
						uniqueAccess[2] = true;
					}
					else
						throw new CompilerException("Dublicate modifier at " + methodName, mod.getSymbol());
					break;
				case SYNCHRONIZED:
					if (!uniqueAccess[3])
					{
						flags[i] = MethodAccessFlag.SYNCHRONIZED;
						uniqueAccess[3] = true;
					}
					else
						throw new CompilerException("Dublicate modifier at " + methodName, mod.getSymbol());
					break;
				case STRICTFP:
					if (!uniqueAccess[8])
					{
						// The STRICTFP keyword maps to the STRICT access flag.
						flags[i] = MethodAccessFlag.STRICT;
						uniqueAccess[8] = true;
					}
					else
						throw new CompilerException("Dublicate modifier at " + methodName, mod.getSymbol());
					break;
				// Modifiers such as SYNTHETIC, VOLATILE or TRANSIENT reach this branch and fail as
				// internal errors.
				default:
					throw new AssertionError("Du kannst mich mal");
			}
			i++;
		}
		return flags;
	}

	// ### FIELD ###
	public static FieldAccessFlag[] getFieldAccessFlags(String fieldName, Collection<ModifierNode> modis) throws CompilerException
	{
		FieldAccessFlag[] flags = new FieldAccessFlag[modis.size()];
		boolean[] uniqueAccess = new boolean[]
		{ false, false, false, false, false, false, false, false, false };
		int i = 0;
		for (ModifierNode mod : modis)
		{
			switch (mod.getModifier())
			{
				case FINAL:
					if (!uniqueAccess[1])
					{
						flags[i] = FieldAccessFlag.FINAL;
						uniqueAccess[1] = true;
					}
					else
						throw new CompilerException("Dublicate modifier at " + fieldName, mod.getSymbol());
					break;
				case PRIVATE:
					if (!uniqueAccess[6])
					{
						flags[i] = FieldAccessFlag.PRIVATE;
						uniqueAccess[6] = true;
					}
					else
						throw new CompilerException("Dublicate modifier at " + fieldName, mod.getSymbol());
					break;
				case PROTECTED:
					if (!uniqueAccess[5])
					{
						flags[i] = FieldAccessFlag.PROTECTED;
						uniqueAccess[5] = true;
					}
					else
						throw new CompilerException("Dublicate modifier at " + fieldName, mod.getSymbol());
					break;
				case PUBLIC:
					if (!uniqueAccess[4])
					{
						flags[i] = FieldAccessFlag.PUBLIC;
						uniqueAccess[4] = true;
					}
					else
						throw new CompilerException("Dublicate modifier at " + fieldName, mod.getSymbol());
					break;
				case STATIC:
					if (!uniqueAccess[2])
					{
						flags[i] = FieldAccessFlag.STATIC;
						uniqueAccess[2] = true;
					}
					else
						throw new CompilerException("Dublicate modifier at " + fieldName, mod.getSymbol());
					break;
				default:
					throw new CompilerException("Unsupported modifier " + mod + " for field " + fieldName, mod.getSymbol());
			}
			i++;
		}
		return flags;
	}

	// ### CLASS ###
	public static void buildMethodHeadClass(SyntaxNode node, Stage2Environment stage2Env, Type shortType, String methodName, Pair<List<Pair<Type, String>>, List<String>> methodHead, MethodAccessFlag[] accessFlags) throws CompilerException
	{
		MethodInfo info = createMethodInfo(stage2Env, shortType, methodName, methodHead, accessFlags, node);
		stage2Env.pushMethodInfo(info);

		checkExistMethodInClassFile(stage2Env.getClassFile(), methodName, info, node);
		try
		{
			stage2Env.getClassFile().addMethod(info);
		}
		catch (ByteCodeException ex)
		{
			throw new Error("Fatal Error:" + ex);
		}
	}

	/**
	 * Generic variant of buildMethodHeadClass: the type parameters go into the MethodType, so the
	 * Signature attribute carries them.
	 */
	public static void buildGenericMethodHeadClass(SyntaxNode node, Stage2Environment stage2Env, Type shortType, String methodName, Pair<List<Pair<Type, String>>, List<String>> methodHead, MethodAccessFlag[] methodAccessFlags, List<Type.TypeParamType> typeParams) throws CompilerException
	{
		MethodInfo info = createMethodInfo(stage2Env, shortType, methodName, methodHead, methodAccessFlags, node, true, typeParams);
		stage2Env.pushMethodInfo(info);
		checkExistMethodInClassFile(stage2Env.getClassFile(), methodName, info, node);

		try
		{
			stage2Env.getClassFile().addMethod(info);
		}
		catch (ByteCodeException ex)
		{
			throw new Error("Fatal Error:" + ex);
		}
	}
}
