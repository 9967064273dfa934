/*
 * Sends each child of a compilation unit to its own child visitor. For helper, import and type
 * declaration nodes, begin builds a fresh visitor and visit returns it to the traversal. The unit
 * node itself and typedef nodes get no work and no visitor. The helper node has to be walked
 * before any type declaration begins, because the type visitor takes its package name from the
 * helper visitor when it is built.
 */
package codegeneration.javavisitor.compilationunit;

import abstractsyntaxtree.CompilationUnitHelperNode;
import abstractsyntaxtree.CompilationUnitNode;
import abstractsyntaxtree.ImportDeclarationNode;
import abstractsyntaxtree.TjTypeDefNode;
import abstractsyntaxtree.TypeDeclarationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractCompilationUnitHelperVisitor;
import codegeneration.abstractvisitors.AbstractCompilationUnitVisitor;
import codegeneration.abstractvisitors.AbstractImportDeclarationVisitor;
import codegeneration.abstractvisitors.AbstractTypeDeclarationVisitor;

import exceptions.CompilerException;

public class CompilationUnitVisitor extends AbstractCompilationUnitVisitor {
	private AbstractCompilationUnitHelperVisitor compUnitHelperVisitor;
	private AbstractImportDeclarationVisitor importVisitor;
	private AbstractTypeDeclarationVisitor typeVisitor;

	@Override
	public void begin(CompilationUnitNode node) throws CompilerException {
		// nothing to see here
	}

	@Override
	public void visit(CompilationUnitNode visitor) throws CompilerException {
		// nothing to see here
	}

	@Override
	public void end(CompilationUnitNode node) throws CompilerException {
		// nothing to see here
	}

	@Override
	public void begin(TypeDeclarationNode node) throws CompilerException {
		// The package name is copied now, so any helper visit that runs later has no effect on
		// this type. This line needs compUnitHelperVisitor to have been created by
		// begin(CompilationUnitHelperNode), and the name is null if the helper's end never ran.
		typeVisitor = new TypeDeclarationVisitor(compUnitHelperVisitor.getPackageName());
	}

	@Override
	public Visitor visit(TypeDeclarationNode node) throws CompilerException {
		Visitor ret = null;
		// An empty declaration returns null in place of the type visitor, so no child visitor is
		// offered for it.
		if (!node.isEmpty()) {
			ret = typeVisitor;
		}
		return ret;
	}

	@Override
	public void end(TypeDeclarationNode node) throws CompilerException {
		// nothing to see here
	}

	@Override
	public void begin(ImportDeclarationNode node) throws CompilerException {
		// Each import gets its own visitor, with its wildcard and static flags fixed at
		// construction.
		importVisitor = new ImportDeclarationVisitor(node.hasWildcard(), node.isStatic());
	}

	@Override
	public Visitor visit(ImportDeclarationNode node) throws CompilerException {
		return importVisitor;
	}

	@Override
	public void end(ImportDeclarationNode node) throws CompilerException {
		// nothing to see here
	}

	@Override
	public void begin(CompilationUnitHelperNode node) throws CompilerException {
		compUnitHelperVisitor = new CompilationUnitHelperVisitor();
	}

	@Override
	public Visitor visit(CompilationUnitHelperNode node) throws CompilerException {
		return compUnitHelperVisitor;
	}

	@Override
	public void end(CompilationUnitHelperNode node) throws CompilerException {
		// nothing to see here!
	}

	@Override
	public void begin(TjTypeDefNode node) throws CompilerException {
		// leave empty
	}

	@Override
	public Visitor visit(TjTypeDefNode node) throws CompilerException {
		// leave empty
		return null;
	}

	@Override
	public void end(TjTypeDefNode node) throws CompilerException {
		// leave empty
	}
}
