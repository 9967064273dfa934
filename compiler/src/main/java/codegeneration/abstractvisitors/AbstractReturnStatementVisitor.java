/*
 * Redeclares begin, visit and end for expression nodes as abstract, so concrete subclasses must
 * supply all handling of them.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ExpressionNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractReturnStatementVisitor extends Visitor {

	@Override
	public abstract void begin(ExpressionNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(ExpressionNode node) throws CompilerException;

	@Override
	public abstract void end(ExpressionNode node) throws CompilerException;

}
