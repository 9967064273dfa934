/*
 * Requires subclasses to handle qualified identifier nodes through begin, visit and end, and to
 * report qualified identifiers as a list of strings through getQualifiedIdentifiers.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.QualifiedIdentifierNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.List;

public abstract class AbstractQualifiedIdentifierListVisitor extends Visitor {

	@Override
	public abstract void begin(QualifiedIdentifierNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(QualifiedIdentifierNode node) throws CompilerException;

	@Override
	public abstract void end(QualifiedIdentifierNode node) throws CompilerException;

	public abstract List<String> getQualifiedIdentifiers();
}
