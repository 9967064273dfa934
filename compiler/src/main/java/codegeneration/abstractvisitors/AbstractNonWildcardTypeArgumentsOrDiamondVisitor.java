/*
 * Requires concrete subclasses to implement begin, visit and end for non-wildcard type argument
 * nodes. It holds no state and only turns these inherited Visitor overloads into abstract
 * obligations.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.NonWildcardTypeArgumentsNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractNonWildcardTypeArgumentsOrDiamondVisitor extends Visitor {

	@Override
	public abstract void begin(NonWildcardTypeArgumentsNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(NonWildcardTypeArgumentsNode node) throws CompilerException;

	@Override
	public abstract void end(NonWildcardTypeArgumentsNode node) throws CompilerException;

}
