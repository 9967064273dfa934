/*
 * Obliges concrete subclasses to implement begin, visit and end for twelve node types, from
 * literals, types and parenthesized expressions through arguments, creators, suffixes, basic
 * types, closure creators and plain expressions. Every member is an abstract override, so the
 * class holds no state and runs no code; it only fixes the set of node kinds an implementation
 * must accept. Most visit overloads return a Visitor, but the ones for literal and basic-type
 * nodes return void, and an implementation has to keep those return types because an override
 * cannot change them.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.BasicTypeNode;
import abstractsyntaxtree.ClosureCreatorNode;
import abstractsyntaxtree.CreatorNode;
import abstractsyntaxtree.ExplicitGenericInvocationSuffixNode;
import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.IdentifierSuffixNode;
import abstractsyntaxtree.LiteralNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsNode;
import abstractsyntaxtree.ParExpressionNode;
import abstractsyntaxtree.SuperSuffixNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractPrimaryVisitor extends Visitor {

	/**
	 * The matching visit and end for literal nodes are declared further down, because the members
	 * are grouped by phase rather than by node type.
	 */
	@Override
	public abstract void begin(LiteralNode node) throws CompilerException;

	@Override
	public abstract void begin(TypeNode node) throws CompilerException;

	@Override
	public abstract void begin(ParExpressionNode node) throws CompilerException;

	@Override
	public abstract void begin(ArgumentsNode node) throws CompilerException;

	@Override
	public abstract void begin(SuperSuffixNode node) throws CompilerException;

	@Override
	public abstract void begin(CreatorNode node) throws CompilerException;

	@Override
	public abstract void begin(NonWildcardTypeArgumentsNode node) throws CompilerException;

	@Override
	public abstract void begin(ExplicitGenericInvocationSuffixNode node) throws CompilerException;

	@Override
	public abstract void begin(IdentifierSuffixNode node) throws CompilerException;

	@Override
	public abstract void begin(BasicTypeNode node) throws CompilerException;

	@Override
	public abstract void begin(ClosureCreatorNode node) throws CompilerException;

	@Override
	public abstract void begin(ExpressionNode node) throws CompilerException;

	/**
	 * Returns void to match the inherited signature, so a subclass method with this parameter that
	 * returned a Visitor would clash with it and fail to compile.
	 */
	@Override
	public abstract void visit(LiteralNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(TypeNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(ParExpressionNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(ArgumentsNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(SuperSuffixNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(CreatorNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(NonWildcardTypeArgumentsNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(ExplicitGenericInvocationSuffixNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(IdentifierSuffixNode node) throws CompilerException;

	/**
	 * Like the literal overload, this visit returns void, so basic-type nodes hand back no Visitor
	 * from this call.
	 */
	@Override
	public abstract void visit(BasicTypeNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(ClosureCreatorNode node) throws CompilerException;

	/**
	 * ExpressionNode has its own trio alongside ParExpressionNode, so a subclass receives a
	 * parenthesized expression and a bare expression through different overloads.
	 */
	@Override
	public abstract Visitor visit(ExpressionNode node) throws CompilerException;

	@Override
	public abstract void end(LiteralNode node) throws CompilerException;

	@Override
	public abstract void end(TypeNode node) throws CompilerException;

	@Override
	public abstract void end(ParExpressionNode node) throws CompilerException;

	@Override
	public abstract void end(ArgumentsNode node) throws CompilerException;

	@Override
	public abstract void end(SuperSuffixNode node) throws CompilerException;

	@Override
	public abstract void end(CreatorNode node) throws CompilerException;

	@Override
	public abstract void end(NonWildcardTypeArgumentsNode node) throws CompilerException;

	@Override
	public abstract void end(ExplicitGenericInvocationSuffixNode node) throws CompilerException;

	@Override
	public abstract void end(IdentifierSuffixNode node) throws CompilerException;

	@Override
	public abstract void end(BasicTypeNode node) throws CompilerException;

	@Override
	public abstract void end(ClosureCreatorNode node) throws CompilerException;

	@Override
	public abstract void end(ExpressionNode node) throws CompilerException;

}
