/*
 * Resolves the leading type of a member whose kind is still open, then hands the type and the
 * member name to a rest visitor. That visitor turns the member into a field or a method head
 * depending on which node follows.
 */
package stage2;

import abstractsyntaxtree.MethodeOrFieldRestNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractMethodeOrFieldDeclVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.Collection;
import java.util.List;

import dortetia.bytecode.methods.MethodInfo;

class Stage2TjImplMethodOrFieldVisitor extends AbstractMethodeOrFieldDeclVisitor {

	private final Stage2Environment stage2Env;
	private final List<ModifierNode.Modifier> flagList;
	private final Collection<List<MethodInfo>> methods;
	private final String fieldOrMethodName;
	/**
	 * The type visitor is kept so that visit(MethodeOrFieldRestNode) can read the resolved type
	 * after the type node is done.
	 */
	private Stage2TypeVisitor stage2Type;

	public Stage2TjImplMethodOrFieldVisitor(final Stage2Environment stage2Env,
			final List<ModifierNode.Modifier> flagList,
			final Collection<List<MethodInfo>> methods,
			final String identifier) {
		this.stage2Env = stage2Env;
		this.flagList = flagList;
		this.methods = methods;
		this.fieldOrMethodName = identifier;
	}

	@Override
	public void begin(final TypeNode node) throws CompilerException {
	}

	@Override
	public void begin(final MethodeOrFieldRestNode node) throws CompilerException {
	}

	@Override
	public Visitor visit(final TypeNode node) throws CompilerException {
		return stage2Type = new Stage2TypeVisitor(stage2Env);
	}

	@Override
	public Visitor visit(final MethodeOrFieldRestNode node)
			throws CompilerException {
		// The type is read at this moment, so the type node must already have been visited;
		// otherwise stage2Type is null.
		return new Stage2TjImplMethodeOrFieldRestVisitor(stage2Env, flagList,
				methods, fieldOrMethodName, stage2Type.getType());
	}

	@Override
	public void end(final TypeNode node) throws CompilerException {
	}

	@Override
	public void end(final MethodeOrFieldRestNode node) throws CompilerException {
	}
}
