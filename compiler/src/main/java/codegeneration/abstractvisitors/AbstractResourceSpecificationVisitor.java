/*
 * Redeclares the begin, visit and end overloads for resource specification nodes as abstract. All
 * handling of these nodes is left to concrete subclasses, and no state is kept here.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ResourceSpecificationNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractResourceSpecificationVisitor extends Visitor {

	@Override
	public abstract void begin(ResourceSpecificationNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(ResourceSpecificationNode node) throws CompilerException;

	@Override
	public abstract void end(ResourceSpecificationNode node) throws CompilerException;

}
