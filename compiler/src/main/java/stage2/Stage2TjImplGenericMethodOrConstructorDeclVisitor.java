/*
 * Resolves a generic method or constructor inside an impl body by scoping its type parameters
 * around the rest of the declaration. When the type parameter list begins, a generic frame is
 * opened in the environment and another frame in its type utilities. The parameters are collected,
 * stored on the node and handed to the rest visitor. After the rest ends, both frames are dropped,
 * but only once the static check has passed. The visitor relies on the type parameters being
 * visited before the rest node.
 */
package stage2;

import abstractsyntaxtree.GenericMethodeOrConstructorRestNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractGenericMethodeOrConstructorDeclVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.Collection;
import java.util.List;

import dortetia.bytecode.methods.MethodInfo;

/**
 * Visits a generic method or constructor in a dortetia impl body. The type parameters are visited
 * before the rest, and the rest reads their result.
 */
class Stage2TjImplGenericMethodOrConstructorDeclVisitor extends
	AbstractGenericMethodeOrConstructorDeclVisitor {

	private final Stage2Environment stage2Env;

	private final List<ModifierNode.Modifier> flagList;

	private final Collection<List<MethodInfo>> methods;

	private Stage2TypeParametersVisitor stage2GenericType;

	private Stage2TjImplGenericMethodOrConstructorRestVisitor stage2GenericMethodOrConstructorRest;

	public Stage2TjImplGenericMethodOrConstructorDeclVisitor(
			final Stage2Environment stage2Env,
			final List<ModifierNode.Modifier> flagList,
			final Collection<List<MethodInfo>> methods) {
		this.stage2Env = stage2Env;
		this.flagList = flagList;
		this.methods = methods;
	}

	@Override
	public void begin(final TypeParametersNode node) throws CompilerException {
		// Both frames opened here are closed together in end(GenericMethodeOrConstructorRestNode),
		// so the type parameters stay in scope while the return type and parameters of the rest
		// are resolved.
		stage2Env.addGenericFrame();
		stage2Env.getTypeUtils().addFrame();
	}

	@Override
	public void begin(final GenericMethodeOrConstructorRestNode node)
			throws CompilerException {
	}

	@Override
	public Visitor visit(final TypeParametersNode node) throws CompilerException {
		// The visitor is kept in a field because both end(TypeParametersNode) and
		// visit(GenericMethodeOrConstructorRestNode) read its collected parameters afterwards.
		return stage2GenericType = new Stage2TypeParametersVisitor(stage2Env);
	}

	@Override
	public Visitor visit(final GenericMethodeOrConstructorRestNode node)
			throws CompilerException {
		// This needs the type parameter visitor to exist already; if the rest is visited first,
		// stage2GenericType is still null.
		return stage2GenericMethodOrConstructorRest = new Stage2TjImplGenericMethodOrConstructorRestVisitor(
				stage2Env, flagList, methods,
				stage2GenericType.getTypeParams(), node.getIdentifier(),
				node.isVoid());
	}

	@Override
	public void end(final TypeParametersNode node) throws CompilerException {
		// The same list that is passed to the rest visitor is also recorded on the syntax node.
		node.setGeneric(stage2GenericType.getTypeParams());
	}

	@Override
	public void end(final GenericMethodeOrConstructorRestNode node)
			throws CompilerException {
		// The modifier list is shared with the enclosing member visitor, so this checks the
		// modifiers written before the whole generic declaration; a missing STATIC stops the build
		// before the frames are dropped.
		if (!flagList.contains(ModifierNode.Modifier.STATIC)) {
			throw new CompilerException(
					"Generic methods must be static for now. (To be implemented)");
		}
		stage2Env.dropGenericFrame();
		stage2Env.getTypeUtils().removeFrame();
	}
}
