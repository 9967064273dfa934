/*
 * Declares abstract begin, visit and end hooks for VoidMethodeDeclaratorRestNode. Its visit
 * returns a Visitor, and each hook may throw CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.VoidMethodeDeclaratorRestNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractVoidMethodeDeclaratorRestHelperVisitor extends Visitor {

	public abstract void begin(VoidMethodeDeclaratorRestNode n) throws CompilerException;
	public abstract Visitor visit(VoidMethodeDeclaratorRestNode n) throws CompilerException;
	public abstract void end(VoidMethodeDeclaratorRestNode n) throws CompilerException;

	
}
