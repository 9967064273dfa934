/*
 * Requires subclasses to supply begin, visit and end for ConstantDeclaratorRestNode and
 * InterfaceMethodDeclaratorRestNode, six abstract methods that override their Visitor versions.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ConstantDeclaratorRestNode;
import abstractsyntaxtree.InterfaceMethodDeclaratorRestNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractInterfaceMethodOrFieldRestVisitor extends Visitor {

	@Override
	public abstract void begin(ConstantDeclaratorRestNode astNode) throws CompilerException;
		
	@Override
	public abstract void begin(InterfaceMethodDeclaratorRestNode astNode) throws CompilerException;

	@Override
	public abstract Visitor visit(ConstantDeclaratorRestNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(InterfaceMethodDeclaratorRestNode astNode) throws CompilerException;

	@Override
	public abstract void end(ConstantDeclaratorRestNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(InterfaceMethodDeclaratorRestNode astNode) throws CompilerException;
	
}
