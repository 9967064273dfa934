/*
 * Dispatches a type declaration by kind: class or interface declarations go to
 * Stage1ClassOrInterfaceDeclarationVisitor and TJ impl declarations go to
 * Stage1TjImplDeclarationVisitor. Both are given the same environment, so the symbol facade and
 * generics set by the compilation-unit visitor reach them. The begin and end hooks do nothing.
 */
package stage1;

import abstractsyntaxtree.ClassOrInterfaceDeclaratioNode;
import abstractsyntaxtree.TjImplDeclarationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeDeclarationVisitor;
import codegeneration.environment.Stage1Environment;

import exceptions.CompilerException;

class Stage1TypeDeclarationVisitor extends AbstractTypeDeclarationVisitor {

	private final Stage1Environment stage1Env;

	public Stage1TypeDeclarationVisitor(Stage1Environment stage1Env) {
		this.stage1Env = stage1Env;
	}

	@Override
	public void begin(ClassOrInterfaceDeclaratioNode node) throws CompilerException {
	}

	@Override
	public Visitor visit(ClassOrInterfaceDeclaratioNode node) throws CompilerException {
		return new Stage1ClassOrInterfaceDeclarationVisitor(stage1Env);
	}

	@Override
	public void end(ClassOrInterfaceDeclaratioNode node) throws CompilerException {
	}

	@Override
	public void begin(TjImplDeclarationNode node) throws CompilerException {
	}

	@Override
	public Visitor visit(TjImplDeclarationNode node) throws CompilerException {
		return new Stage1TjImplDeclarationVisitor(stage1Env);
	}

	@Override
	public void end(TjImplDeclarationNode node) throws CompilerException {
	}
}
