/*
 * Makes begin, visit and end for TypeNode and InterfaceMethodOrFieldRestNode abstract, so a
 * concrete subclass must implement all six.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.InterfaceMethodOrFieldRestNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractInterfaceMethodOrFieldDeclVisitor extends Visitor {

	@Override
	public abstract void begin(TypeNode astNode) throws CompilerException;
	
	@Override
	public abstract void begin(InterfaceMethodOrFieldRestNode astNode) throws CompilerException;

	/**
	 * The visit overloads return a Visitor picked by the subclass, and Java chooses between them
	 * by the argument's static type.
	 */
	@Override
	public abstract Visitor visit(TypeNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(InterfaceMethodOrFieldRestNode astNode) throws CompilerException;

	@Override
	public abstract void end(TypeNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(InterfaceMethodOrFieldRestNode astNode) throws CompilerException;
	
}
