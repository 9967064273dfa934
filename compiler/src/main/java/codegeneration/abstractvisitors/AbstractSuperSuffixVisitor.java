/*
 * Redeclares begin, visit and end for arguments nodes as abstract, so concrete subclasses must
 * implement all three before they can be instantiated.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ArgumentsNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractSuperSuffixVisitor extends Visitor {

	@Override
	public abstract void begin(ArgumentsNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(ArgumentsNode node) throws CompilerException;

	@Override
	public abstract void end(ArgumentsNode node) throws CompilerException;

}
