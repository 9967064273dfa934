/*
 * Forces a concrete visitor to handle TypeParametersNode and GenericMethodeOrConstructorRestNode
 * by redeclaring the inherited begin, visit and end overloads for those two types as abstract. A
 * subclass that leaves out any of the six does not compile.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.GenericMethodeOrConstructorRestNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractGenericMethodeOrConstructorDeclVisitor extends Visitor {

	@Override
	public abstract void begin(TypeParametersNode astNode) throws CompilerException;
	
	@Override
	public abstract void begin(GenericMethodeOrConstructorRestNode astNode) throws CompilerException;

	/**
	 * Each visit overload returns a Visitor that the subclass alone chooses; this class supplies
	 * no default.
	 */
	@Override
	public abstract Visitor visit(TypeParametersNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(GenericMethodeOrConstructorRestNode astNode) throws CompilerException;

	@Override
	public abstract void end(TypeParametersNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(GenericMethodeOrConstructorRestNode astNode) throws CompilerException;
	
}
