/*
 * Makes begin, visit and end abstract for TypeArgumentsNode and
 * DotIdentifierTypeArgumentsHelperNode, so a concrete subclass must handle both, and both visit
 * overloads return a Visitor.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.DotIdentifierTypeArgumentsHelperNode;
import abstractsyntaxtree.TypeArgumentsNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractReferenceTypeVisitor extends Visitor {

	@Override
	public abstract void begin(TypeArgumentsNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(TypeArgumentsNode node) throws CompilerException;

	@Override
	public abstract void end(TypeArgumentsNode node) throws CompilerException;

	/**
	 * DotIdentifierTypeArgumentsHelperNode gets its own trio, separate from TypeArgumentsNode, so
	 * subclasses receive it through distinct overloads.
	 */
	@Override
	public abstract void begin(DotIdentifierTypeArgumentsHelperNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(DotIdentifierTypeArgumentsHelperNode node) throws CompilerException;

	@Override
	public abstract void end(DotIdentifierTypeArgumentsHelperNode node) throws CompilerException;

}
