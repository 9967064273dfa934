/*
 * Narrows a Visitor to the nested node type CreatedNameNode.IdentTypeArgumentsOrDiamondNode:
 * begin, visit and end for it are abstract, so each concrete subclass must implement them.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.CreatedNameNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractIdentTypeArgumentsOrDiamondVisitor extends Visitor {

	@Override
	public abstract void begin(CreatedNameNode.IdentTypeArgumentsOrDiamondNode astNode) throws CompilerException;

	/**
	 * The returned Visitor is entirely up to the subclass.
	 */
	@Override
	public abstract Visitor visit(CreatedNameNode.IdentTypeArgumentsOrDiamondNode astNode) throws CompilerException;

	@Override
	public abstract void end(CreatedNameNode.IdentTypeArgumentsOrDiamondNode astNode) throws CompilerException;
	
}
