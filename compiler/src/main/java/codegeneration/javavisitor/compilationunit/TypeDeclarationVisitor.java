/*
 * Hands each class or interface declaration inside a type declaration to a new
 * ClassOrInterfaceDeclarationVisitor, which is given the package name received at construction.
 * Impl declarations are offered no visitor. Unlike the other visitors here, the child is created
 * in visit rather than begin. The field therefore holds the visitor for the most recent
 * declaration, and end reads its ClassFile from it.
 */
package codegeneration.javavisitor.compilationunit;

import abstractsyntaxtree.ClassOrInterfaceDeclaratioNode;
import abstractsyntaxtree.TjImplDeclarationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClassOrInterfaceDeclarationVisitor;
import codegeneration.abstractvisitors.AbstractTypeDeclarationVisitor;
import codegeneration.javavisitor.ClassOrInterfaceDeclarationVisitor;

import exceptions.CompilerException;

import dortetia.bytecode.ClassFile;

public class TypeDeclarationVisitor extends AbstractTypeDeclarationVisitor {
	private AbstractClassOrInterfaceDeclarationVisitor<ClassFile> classOrInterfaceDeclarationVisitor;
	/**
	 * This is the '/'-joined name that CompilationUnitVisitor takes from
	 * CompilationUnitHelperVisitor, and it may be null.
	 */
	private final String packageName;

	public TypeDeclarationVisitor(String packageName) {
		this.packageName = packageName;
	}

	@Override
	public void begin(ClassOrInterfaceDeclaratioNode node) throws CompilerException {
		//leave empty
	}

	@Override
	public Visitor visit(ClassOrInterfaceDeclaratioNode node) throws CompilerException {
		// A new visitor per declaration keeps declarations from sharing state. end has to follow
		// this call, because it reads the field set here.
		classOrInterfaceDeclarationVisitor = new ClassOrInterfaceDeclarationVisitor(this.packageName);

		return classOrInterfaceDeclarationVisitor;
	}

	@Override
	public void end(ClassOrInterfaceDeclaratioNode node) throws CompilerException {
		ClassFile file = classOrInterfaceDeclarationVisitor.getClassFileContainer();
	}

	@Override
	public void begin(TjImplDeclarationNode node) throws CompilerException {
		//do nothing
	}

	@Override
	public Visitor visit(TjImplDeclarationNode node) throws CompilerException {
		return null; // TODO: Implement
	}

	@Override
	public void end(TjImplDeclarationNode node) throws CompilerException {
		//do nothing
	}


}
