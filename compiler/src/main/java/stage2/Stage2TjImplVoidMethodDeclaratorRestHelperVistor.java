/*
 * Builds the head of a void method in an impl body from the method name, the shared modifiers and
 * the parameter head. The return type is fixed to void, so no type node is visited.
 */
package stage2;

import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.VoidMethodeDeclaratorRestNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractVoidMethodeDeclaratorRestHelperVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.List;

import stage2.utils.MethodHeadBuilder;

import dortetia.generics.parser.Type;

class Stage2TjImplVoidMethodDeclaratorRestHelperVistor extends
	AbstractVoidMethodeDeclaratorRestHelperVisitor {

	private final Stage2Environment stage2Env;

	private final List<ModifierNode.Modifier> flagList;

	private final String methodName;

	private Stage2MethodHeadVisitor stage2VoidMethodDeclaratorRestVisitor;

	private final Type.SimpleType type;

	public Stage2TjImplVoidMethodDeclaratorRestHelperVistor(
			final Stage2Environment stage2Env,
			final List<ModifierNode.Modifier> flagList, final String methodName) {
		this.stage2Env = stage2Env;
		this.flagList = flagList;
		this.methodName = methodName;
		// This void type stands in for the return type that a void declaration never spells out.
		type = new Type.SimpleType("void");
	}

	@Override
	public void begin(final VoidMethodeDeclaratorRestNode node)
			throws CompilerException {
	}

	@Override
	public Visitor visit(final VoidMethodeDeclaratorRestNode node)
			throws CompilerException {
		return stage2VoidMethodDeclaratorRestVisitor = new Stage2MethodHeadVisitor(
				stage2Env);
	}

	@Override
	public void end(final VoidMethodeDeclaratorRestNode node)
			throws CompilerException {
		// The parameter head is available only after the declarator is visited; this path passes
		// no method collection to the builder.
		MethodHeadBuilder.buildMethodHeadTypeImpl(node, stage2Env, type,
				methodName,
				stage2VoidMethodDeclaratorRestVisitor.getMethodHead(), flagList);
	}
}
