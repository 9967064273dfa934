/*
 * Builds the head of a generic method or constructor once its type parameters are known. The
 * return type and name are settled first: void when the declaration is void or a constructor,
 * otherwise the resolved type. A constructor's name must equal the simple name of the class being
 * built, and it becomes "<init>". When the method or constructor declarator ends, its parameter
 * head is taken from a Stage2MethodHeadVisitor. That head, with the type, name, modifiers and type
 * parameters, goes to MethodHeadBuilder.buildGenericMethodHead.
 */
package stage2;

import abstractsyntaxtree.ConstructorDeclaratorRestNode;
import abstractsyntaxtree.MethodeDeclaratorRestNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.SyntaxNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractGenericMethodeOrConstructorRestVisitor;
import codegeneration.environment.Stage2Environment;

import datastructs.Pair;

import exceptions.CompilerException;

import java.util.Collection;
import java.util.List;

import stage2.utils.MethodHeadBuilder;

import dortetia.bytecode.methods.MethodInfo;
import dortetia.generics.parser.Type;

class Stage2TjImplGenericMethodOrConstructorRestVisitor extends
	AbstractGenericMethodeOrConstructorRestVisitor {

	private final Stage2Environment stage2Env;

	private final List<ModifierNode.Modifier> flagList;

	private final Collection<List<MethodInfo>> methods;

	/**
	 * These are the type parameters collected by the enclosing declaration visitor; they are
	 * forwarded unchanged to the head builder.
	 */
	private final List<Type.TypeParamType> typeParams;

	private final String identifier;

	private final boolean isVoid;

	private Stage2MethodHeadVisitor stage2MethodDecl;

	private Stage2TypeVisitor stage2Type;

	private Stage2MethodHeadVisitor constructorDecl;

	/**
	 * This is set in one of three places: the constructor when isVoid holds,
	 * begin(ConstructorDeclaratorRestNode), or end(TypeNode) for a non-void method.
	 */
	private Type type;

	/**
	 * This starts as the declared identifier and is replaced by "<init>" only on the constructor
	 * path.
	 */
	private String methodName;

	/**
	 * This holds the parameter list (type and name pairs) and a list of strings, as returned by
	 * the head visitor of whichever declarator ended last.
	 */
	private Pair<List<Pair<Type, String>>, List<String>> methodHead;

	public Stage2TjImplGenericMethodOrConstructorRestVisitor(
			final Stage2Environment stage2Env,
			final List<ModifierNode.Modifier> flagList,
			final Collection<List<MethodInfo>> methods,
			final List<Type.TypeParamType> typeParams, final String identifier,
			final boolean isVoid) {
		this.stage2Env = stage2Env;
		this.flagList = flagList;
		this.methods = methods;
		this.typeParams = typeParams;
		this.identifier = identifier;
		this.isVoid = isVoid;
		// A void method has no resolved type to read later, so the void type is fixed here, and
		// end(TypeNode) keeps it.
		if (isVoid) {
			type = new Type.SimpleType("void");
		}
		this.methodName = identifier;
	}

	@Override
	public void begin(final TypeNode node) throws CompilerException {
	}

	@Override
	public void begin(final MethodeDeclaratorRestNode node)
			throws CompilerException {
	}

	@Override
	public void begin(final ConstructorDeclaratorRestNode node)
			throws CompilerException {
		type = new Type.SimpleType("void");
		// The name is compared with the simple name of the class file being built. In class Foo, a
		// constructor written Foo passes and becomes "<init>", while Bar raises "Invalid
		// constructor name Bar".
		if (!(methodName.equals(stage2Env.getClassFile().getThis()
				.getSimpleName()))) {
			throw new CompilerException("Invalid constructor name "
					+ methodName, node.getSymbol());
		}
		methodName = "<init>";
	}

	@Override
	public Visitor visit(final TypeNode node) throws CompilerException {
		return stage2Type = new Stage2TypeVisitor(stage2Env);
	}

	@Override
	public Visitor visit(final MethodeDeclaratorRestNode node)
			throws CompilerException {
		return stage2MethodDecl = new Stage2MethodHeadVisitor(stage2Env);
	}

	@Override
	public Visitor visit(final ConstructorDeclaratorRestNode node)
			throws CompilerException {
		return constructorDecl = new Stage2MethodHeadVisitor(stage2Env);
	}

	@Override
	public void end(final TypeNode node) throws CompilerException {
		// When isVoid holds, the type visitor's result is ignored and the void type set in the
		// constructor is kept.
		if (!isVoid) {
			type = stage2Type.getType();
		}
		// The chosen type is written back on the node in both the void and the non-void case.
		node.setType(type);
	}

	@Override
	public void end(final ConstructorDeclaratorRestNode node)
			throws CompilerException {
		// The constructor head is read only after its declarator is fully visited, so its
		// parameters are complete.
		methodHead = constructorDecl.getMethodHead();
		createMethod(node);
	}

	@Override
	public void end(final MethodeDeclaratorRestNode node)
			throws CompilerException {
		methodHead = stage2MethodDecl.getMethodHead();
		createMethod(node);
	}

	/**
	 * Builds the head of the generic method or constructor.
	 * 
	 * @param node
	 *            the declarator node of the method or constructor
	 * @throws CompilerException
	 *             forwards the compiler exception
	 */
	private void createMethod(final SyntaxNode node) throws CompilerException {
		// This uses the type and methodName left by the earlier callbacks; for a constructor they
		// are already void and "<init>".
		MethodHeadBuilder.buildGenericMethodHead(node, stage2Env, type,
				methodName, methodHead, flagList, typeParams);
	}
}
