/*
 * Requires subclasses to implement begin, visit and end for identifier nodes, with a visit that
 * returns void. Subclasses must also report a name list through getQualifiedNameList, which may
 * throw CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.IdentifierNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.List;

public abstract class AbstractQualifiedIdentifierVisitor extends Visitor {

	@Override
	public abstract void begin(IdentifierNode node) throws CompilerException;

	@Override
	public abstract void visit(IdentifierNode node) throws CompilerException;

	@Override
	public abstract void end(IdentifierNode node) throws CompilerException;

	public abstract List<String> getQualifiedNameList() throws CompilerException;
}
