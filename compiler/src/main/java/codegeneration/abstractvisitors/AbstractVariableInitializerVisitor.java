/*
 * Declares separate begin, visit and end overloads for the two initializer node classes,
 * ArrayInitializerNode and ExpressionNode. Both visit overloads return a Visitor.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ArrayInitializerNode;
import abstractsyntaxtree.ExpressionNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractVariableInitializerVisitor extends Visitor {

	/**
	 * Java chooses among these overloads by the argument's declared type at compile time, so the
	 * caller's static type decides which hook runs.
	 */
	public abstract void begin(ArrayInitializerNode n) throws CompilerException;
	public abstract void begin(ExpressionNode n) throws CompilerException;
	public abstract Visitor visit(ArrayInitializerNode n) throws CompilerException;
	public abstract Visitor visit(ExpressionNode n) throws CompilerException;
	public abstract void end(ArrayInitializerNode n) throws CompilerException;
	public abstract void end(ExpressionNode n) throws CompilerException;

	
}
