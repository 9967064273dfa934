/*
 * Obliges concrete subclasses to implement begin, visit and end for variable modifiers, reference
 * types, variable declarator ids and expressions, twelve methods in all. The visit overload for
 * VariableDeclaratorIdNode returns void while the other three return a Visitor, and overrides must
 * keep these return types.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.ReferenceTypeNode;
import abstractsyntaxtree.VariableDeclaratorIdNode;
import abstractsyntaxtree.VariableModifierNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractResourceVisitor extends Visitor {

	@Override
	public abstract void begin(VariableModifierNode node) throws CompilerException;

	@Override
	public abstract void begin(ReferenceTypeNode node) throws CompilerException;

	@Override
	public abstract void begin(VariableDeclaratorIdNode node) throws CompilerException;

	@Override
	public abstract void begin(ExpressionNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(VariableModifierNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(ReferenceTypeNode node) throws CompilerException;

	/**
	 * Because this visit returns void, an implementation has no way to pass back a Visitor for
	 * declarator ids from this call.
	 */
	@Override
	public abstract void visit(VariableDeclaratorIdNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(ExpressionNode node) throws CompilerException;

	@Override
	public abstract void end(VariableModifierNode node) throws CompilerException;

	@Override
	public abstract void end(ReferenceTypeNode node) throws CompilerException;

	@Override
	public abstract void end(VariableDeclaratorIdNode node) throws CompilerException;

	@Override
	public abstract void end(ExpressionNode node) throws CompilerException;
}
