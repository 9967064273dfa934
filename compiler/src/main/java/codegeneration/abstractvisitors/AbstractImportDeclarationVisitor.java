/*
 * Obliges concrete subclasses to implement begin, visit and end for QualifiedIdentifierNode, which
 * are redeclared abstract over the Visitor versions.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.QualifiedIdentifierNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractImportDeclarationVisitor extends Visitor {

	@Override
	public abstract void begin(QualifiedIdentifierNode astNode) throws CompilerException;

	@Override
	public abstract Visitor visit(QualifiedIdentifierNode astNode) throws CompilerException;

	@Override
	public abstract void end(QualifiedIdentifierNode astNode) throws CompilerException;
	
}
