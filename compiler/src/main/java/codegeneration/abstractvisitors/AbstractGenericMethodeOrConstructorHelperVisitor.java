/*
 * Turns the Visitor overloads of begin, visit and end for TypeNode and MethodeDeclaratorRestNode
 * into abstract methods, so every concrete subclass must supply its own handling for both node
 * types.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.MethodeDeclaratorRestNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractGenericMethodeOrConstructorHelperVisitor extends Visitor {

	@Override
	public abstract void begin(TypeNode astNode) throws CompilerException;
	
	@Override
	public abstract void begin(MethodeDeclaratorRestNode astNode) throws CompilerException;

	@Override
	public abstract Visitor visit(TypeNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(MethodeDeclaratorRestNode astNode) throws CompilerException;

	@Override
	public abstract void end(TypeNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(MethodeDeclaratorRestNode astNode) throws CompilerException;
	
}
