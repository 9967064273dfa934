/*
 * Drives stage 1 over a compilation unit. Before each type declaration or TJ type definition it
 * puts the stage-0 symbol facade into the stage-1 environment, then hands the node to its own
 * delegate, which passes the same environment on. Imports are handled by ImportDeclarationVisitor
 * against the stage-0 environment. After a type declaration the recorded generics are dropped, so
 * its type parameters are not taken as generics in the next declaration. The compilation unit and
 * helper nodes need no work.
 */
package stage1;

import abstractsyntaxtree.CompilationUnitHelperNode;
import abstractsyntaxtree.CompilationUnitNode;
import abstractsyntaxtree.ImportDeclarationNode;
import abstractsyntaxtree.TjTypeDefNode;
import abstractsyntaxtree.TypeDeclarationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractCompilationUnitVisitor;
import codegeneration.environment.Stage0Environment;
import codegeneration.environment.Stage1Environment;
import codegeneration.javavisitor.compilationunit.ImportDeclarationVisitor;

import exceptions.CompilerException;

public class Stage1Visitor extends AbstractCompilationUnitVisitor {

	private final Stage1Environment stage1Env;
	private final Stage0Environment stage0Env;

	public Stage1Visitor(final Stage1Environment stage1Env) {
		this.stage1Env = stage1Env;
		// The stage-0 environment is taken once from the stage-1 one and used for the facade and
		// for imports.
		this.stage0Env = stage1Env.getEnv();
	}

	@Override
	public void begin(CompilationUnitNode node) throws CompilerException {
	}

	@Override
	public void visit(CompilationUnitNode node) throws CompilerException {
	}

	@Override
	public void end(CompilationUnitNode node) throws CompilerException {
	}

	@Override
	public void begin(TypeDeclarationNode node) throws CompilerException {
		// Must happen before the delegates run, since Stage1TypeVisitor.process calls getFacade
		// for every lookup.
		stage1Env.setFacade(stage0Env.getSymbolFacade());
	}

	@Override
	public Visitor visit(TypeDeclarationNode node) throws CompilerException {
		return new Stage1TypeDeclarationVisitor(stage1Env);
	}

	@Override
	public void end(TypeDeclarationNode node) throws CompilerException {
		// Clears generic parameters so isGenericParameter stops matching this declaration's names
		// once it ends.
		stage1Env.dropGenerics();
	}

	@Override
	public void begin(ImportDeclarationNode node) throws CompilerException {
	}

	@Override
	public Visitor visit(ImportDeclarationNode node) throws CompilerException {
		// The wildcard and static flags come from the node; names are recorded in the stage-0
		// environment whose facade is later installed.
		return new ImportDeclarationVisitor(node.hasWildcard(), node.isStatic(), stage0Env);
	}

	@Override
	public void end(ImportDeclarationNode node) throws CompilerException {
	}

	@Override
	public void begin(CompilationUnitHelperNode node) throws CompilerException {
	}

	@Override
	public Visitor visit(CompilationUnitHelperNode node) throws CompilerException {
		return null;
	}

	@Override
	public void end(CompilationUnitHelperNode node) throws CompilerException {
	}

	@Override
	public void begin(TjTypeDefNode node) throws CompilerException {
		// Same facade setup as for type declarations, before the TJ type definition's delegates
		// run.
		stage1Env.setFacade(stage0Env.getSymbolFacade());
	}

	@Override
	public Visitor visit(TjTypeDefNode node) throws CompilerException {
		return new Stage1TjTypeDefVisitor(stage1Env);
	}

	@Override
	public void end(TjTypeDefNode node) throws CompilerException {
	}
}
