/*
 * Creates a fresh body-declaration visitor for every declaration in a typedef body, passing on the
 * shared environment. Each declaration therefore starts with an empty flag list.
 */
package stage2;

import abstractsyntaxtree.TjTypeDefBodyDeclarationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTjTypeDefBodyVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

class Stage2TjTypeDefBodyVisitor extends AbstractTjTypeDefBodyVisitor {

	private final Stage2Environment stage2Env;

	public Stage2TjTypeDefBodyVisitor(final Stage2Environment stage2Env) {
		this.stage2Env = stage2Env;
	}

	@Override
	public void begin(final TjTypeDefBodyDeclarationNode node)
			throws CompilerException {
	}

	@Override
	public Visitor visit(final TjTypeDefBodyDeclarationNode node)
			throws CompilerException {
		// A new instance per declaration keeps one declaration's collected modifiers out of the
		// next one.
		return new Stage2TjTypeDefBodyDeclarationVisitor(stage2Env);
	}

	@Override
	public void end(final TjTypeDefBodyDeclarationNode node)
			throws CompilerException {
	}
}
