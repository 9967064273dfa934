/*
 * Makes begin, visit and end for StatementNode abstract, so a concrete subclass must supply all
 * three; no other Visitor method is touched.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.StatementNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractIdentDoublePointStatementVisitor extends Visitor {

	@Override
	public abstract void begin(StatementNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(StatementNode astNode) throws CompilerException;

	@Override
	public abstract void end(StatementNode astNode) throws CompilerException;
	
}
