/*
 * Declares begin, visit and end overloads for ParExpressionNode and BlockNode, and a concrete
 * subclass must implement all six.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.ParExpressionNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractWhileStatementVisitor extends Visitor {

	/*
	 * whileStatement
	 */
	public abstract void begin(ParExpressionNode n) throws CompilerException;
	public abstract void begin(BlockNode n) throws CompilerException;
    
	/**
	 * Both visit overloads return a Visitor, and each hook may throw CompilerException.
	 */
	public abstract Visitor visit(ParExpressionNode n) throws CompilerException;
	public abstract Visitor visit(BlockNode n) throws CompilerException;

	public abstract void end(ParExpressionNode n) throws CompilerException;
	public abstract void end(BlockNode n) throws CompilerException;

	
}
