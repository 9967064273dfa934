/*
 * Makes begin, visit and end for TypeNode and MethodeOrFieldRestNode abstract, so each concrete
 * subclass must supply all six.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.MethodeOrFieldRestNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractMethodeOrFieldDeclVisitor extends Visitor {

	@Override
	public abstract void begin(TypeNode astNode) throws CompilerException;
	
	@Override
	public abstract void begin(MethodeOrFieldRestNode astNode) throws CompilerException;

	@Override
	public abstract Visitor visit(TypeNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(MethodeOrFieldRestNode astNode) throws CompilerException;

	@Override
	public abstract void end(TypeNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(MethodeOrFieldRestNode astNode) throws CompilerException;
	
}
