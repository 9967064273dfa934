/*
 * Leaves begin, visit and end for ParExpressionNode and BlockNode abstract, so a concrete subclass
 * must handle both node types itself.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.ParExpressionNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractIfStatementVisitor extends Visitor {

	@Override
	public abstract void begin(ParExpressionNode astNode) throws CompilerException;
		
	@Override
	public abstract void begin(BlockNode astNode) throws CompilerException;

	/**
	 * Each visit overload returns a Visitor that the subclass decides on; nothing here constrains
	 * it.
	 */
	@Override
	public abstract Visitor visit(ParExpressionNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(BlockNode astNode) throws CompilerException;

	@Override
	public abstract void end(ParExpressionNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(BlockNode astNode) throws CompilerException;
	
}
