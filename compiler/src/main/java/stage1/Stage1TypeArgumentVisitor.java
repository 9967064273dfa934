/*
 * Hands each type argument's TypeNode to a Stage1TypeVisitor that uses this visitor's environment
 * and identifier list.
 */
package stage1;

import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeArgumentVisitor;
import codegeneration.environment.Stage1Environment;

import exceptions.CompilerException;

import java.util.List;

class Stage1TypeArgumentVisitor extends AbstractTypeArgumentVisitor {

	private final Stage1Environment stage1Env;
	private final List<String> identifierList;

	public Stage1TypeArgumentVisitor(final Stage1Environment env, final List<String> identifierList) {
		this.stage1Env = env;
		this.identifierList = identifierList;
	}

	@Override
	public void begin(TypeNode node) throws CompilerException {
	}

	@Override
	public Visitor visit(TypeNode node) throws CompilerException {
		// The caller's list is passed on, not copied, so segments the type visitor adds, and its
		// clearing after a lookup, act on the same list the creator holds.
		return new Stage1TypeVisitor(stage1Env, identifierList);
	}

	@Override
	public void end(TypeNode node) throws CompilerException {
	}

}
