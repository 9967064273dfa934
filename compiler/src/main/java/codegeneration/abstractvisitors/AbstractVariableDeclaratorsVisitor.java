/*
 * Declares abstract begin, visit and end hooks for VariableDeclaratorNode that a concrete subclass
 * must supply. Its visit returns a Visitor, and every hook may throw CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.VariableDeclaratorNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractVariableDeclaratorsVisitor extends Visitor {

	public abstract void begin(VariableDeclaratorNode n)throws CompilerException;
	public abstract Visitor visit(VariableDeclaratorNode n)throws CompilerException;
	public abstract void end(VariableDeclaratorNode n)throws CompilerException;

	
}
