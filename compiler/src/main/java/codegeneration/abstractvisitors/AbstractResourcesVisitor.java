/*
 * Redeclares the begin, visit and end overloads for resource nodes as abstract, so concrete
 * subclasses must implement the handling of resource nodes.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ResourceNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractResourcesVisitor extends Visitor {

	@Override
	public abstract void begin(ResourceNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(ResourceNode node) throws CompilerException;

	@Override
	public abstract void end(ResourceNode node) throws CompilerException;

}
