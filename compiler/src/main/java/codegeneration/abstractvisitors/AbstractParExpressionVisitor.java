/*
 * Redeclares the begin, visit and end overloads for expression nodes as abstract, so concrete
 * subclasses must implement the handling of expression nodes.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ExpressionNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractParExpressionVisitor extends Visitor {

	@Override
	public abstract void begin(ExpressionNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(ExpressionNode node) throws CompilerException;

	@Override
	public abstract void end(ExpressionNode node) throws CompilerException;

}
