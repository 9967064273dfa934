/*
 * Declares abstract begin, visit and end hooks for VariableInitializerNode. Its visit returns a
 * Visitor, and all three may throw CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.VariableInitializerNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractVariableDeclaratorRestVisitor extends Visitor {

	public abstract void begin(VariableInitializerNode n) throws CompilerException;
	public abstract Visitor visit(VariableInitializerNode n) throws CompilerException;
	public abstract void end(VariableInitializerNode n) throws CompilerException;

	
}
