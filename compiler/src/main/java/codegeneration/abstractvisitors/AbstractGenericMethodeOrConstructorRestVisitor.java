/*
 * Requires concrete subclasses to implement begin, visit and end for TypeNode,
 * MethodeDeclaratorRestNode and ConstructorDeclaratorRestNode, nine methods in all, each
 * redeclared abstract over its Visitor counterpart. Other Visitor methods are left as Visitor
 * defines them.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ConstructorDeclaratorRestNode;
import abstractsyntaxtree.MethodeDeclaratorRestNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractGenericMethodeOrConstructorRestVisitor extends Visitor {

	@Override
	public abstract void begin(TypeNode astNode) throws CompilerException;
	
	@Override
	public abstract void begin(MethodeDeclaratorRestNode astNode) throws CompilerException;
	
	@Override
	public abstract void begin(ConstructorDeclaratorRestNode astNode) throws CompilerException;

	/**
	 * Java picks the overload at compile time from the argument's static type, so a node must be
	 * passed as one of these three types to reach these methods.
	 */
	@Override
	public abstract Visitor visit(TypeNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(MethodeDeclaratorRestNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(ConstructorDeclaratorRestNode astNode) throws CompilerException;

	@Override
	public abstract void end(TypeNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(MethodeDeclaratorRestNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(ConstructorDeclaratorRestNode astNode) throws CompilerException;
	
}
