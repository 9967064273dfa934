/*
 * Requires a concrete subclass to implement begin, visit and end for InterfaceBodyDeclarationNode;
 * every other Visitor method is inherited unchanged.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.InterfaceBodyDeclarationNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractInterfaceBodyVisitor extends Visitor {

	@Override
	public abstract void begin(InterfaceBodyDeclarationNode astNode) throws CompilerException;

	@Override
	public abstract Visitor visit(InterfaceBodyDeclarationNode astNode) throws CompilerException;

	@Override
	public abstract void end(InterfaceBodyDeclarationNode astNode) throws CompilerException;
	
}
