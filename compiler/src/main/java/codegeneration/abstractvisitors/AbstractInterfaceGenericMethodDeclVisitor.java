/*
 * Obliges concrete subclasses to implement begin, visit and end for TypeParametersNode, TypeNode
 * and InterfaceMethodDeclaratorRestNode, nine abstract methods that replace the Visitor versions.
 * Nothing here records state or fixes an order of calls; both are left to the subclass.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.InterfaceMethodDeclaratorRestNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractInterfaceGenericMethodDeclVisitor extends Visitor {

	@Override
	public abstract void begin(TypeParametersNode astNode) throws CompilerException;
	
	@Override
	public abstract void begin(TypeNode astNode) throws CompilerException;
	
	@Override
	public abstract void begin(InterfaceMethodDeclaratorRestNode astNode) throws CompilerException;

	/**
	 * Each visit overload hands back a Visitor that the subclass picks.
	 */
	@Override
	public abstract Visitor visit(TypeParametersNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(TypeNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(InterfaceMethodDeclaratorRestNode astNode) throws CompilerException;

	@Override
	public abstract void end(TypeParametersNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(TypeNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(InterfaceMethodDeclaratorRestNode astNode) throws CompilerException;
	
}
