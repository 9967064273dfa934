/*
 * Redeclares the begin, visit and end overloads for type list nodes as abstract, so concrete
 * subclasses must handle type lists themselves.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.TypeListNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractNonWildcardTypeArgumentsVisitor extends Visitor {

	@Override
	public abstract void begin(TypeListNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(TypeListNode node) throws CompilerException;

	@Override
	public abstract void end(TypeListNode node) throws CompilerException;

}
