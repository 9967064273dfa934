/*
 * Gives each bound of a type parameter to a Stage1BoundVisitor that shares this environment; begin
 * and end do nothing.
 */
package stage1;

import abstractsyntaxtree.BoundNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeParameterVisitor;
import codegeneration.environment.Stage1Environment;

import exceptions.CompilerException;

class Stage1TypeParameterVisitor extends AbstractTypeParameterVisitor {

	private final Stage1Environment stage1Env;

	public Stage1TypeParameterVisitor(Stage1Environment stage1Env) {
		this.stage1Env = stage1Env;
	}

	@Override
	public void begin(BoundNode node) throws CompilerException {
	}

	@Override
	public Visitor visit(BoundNode node) throws CompilerException {
		return new Stage1BoundVisitor(stage1Env);
	}

	@Override
	public void end(BoundNode node) throws CompilerException {
	}
}
