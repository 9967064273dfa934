/*
 * Declares abstract begin, visit and end hooks for VariableDeclaratorRestNode, which any concrete
 * subclass must implement. Its visit returns a Visitor, and each hook may throw CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.VariableDeclaratorRestNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractVariableDeclaratorVisitor extends Visitor {

	public abstract void begin(VariableDeclaratorRestNode n) throws CompilerException;
	public abstract Visitor visit(VariableDeclaratorRestNode n) throws CompilerException;
	public abstract void end(VariableDeclaratorRestNode n) throws CompilerException;

	
}
