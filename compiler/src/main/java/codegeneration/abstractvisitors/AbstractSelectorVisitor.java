/*
 * Requires concrete subclasses to implement begin, visit and end for arguments, explicit generic
 * invocations, super suffixes, non-wildcard type arguments, inner creators and expressions,
 * eighteen abstract overrides in all. No state or code lives here, and each visit returns a
 * Visitor. The methods are listed by phase (every begin, then every visit, then every end), which
 * has no bearing on overload choice.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.ExplicitGenericInvocationNode;
import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.InnerCreatorNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsNode;
import abstractsyntaxtree.SuperSuffixNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractSelectorVisitor extends Visitor {

	/**
	 * ArgumentsNode, SuperSuffixNode, NonWildcardTypeArgumentsNode and ExpressionNode also have
	 * abstract overloads in sibling classes of this package, and each subclass implements its own.
	 */
	@Override
	public abstract void begin(ArgumentsNode node) throws CompilerException;

	@Override
	public abstract void begin(ExplicitGenericInvocationNode node) throws CompilerException;

	@Override
	public abstract void begin(SuperSuffixNode node) throws CompilerException;

	@Override
	public abstract void begin(NonWildcardTypeArgumentsNode node) throws CompilerException;

	@Override
	public abstract void begin(InnerCreatorNode node) throws CompilerException;

	@Override
	public abstract void begin(ExpressionNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(ArgumentsNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(ExplicitGenericInvocationNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(SuperSuffixNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(NonWildcardTypeArgumentsNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(InnerCreatorNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(ExpressionNode node) throws CompilerException;

	@Override
	public abstract void end(ArgumentsNode node) throws CompilerException;

	@Override
	public abstract void end(ExplicitGenericInvocationNode node) throws CompilerException;

	@Override
	public abstract void end(SuperSuffixNode node) throws CompilerException;

	@Override
	public abstract void end(NonWildcardTypeArgumentsNode node) throws CompilerException;

	@Override
	public abstract void end(InnerCreatorNode node) throws CompilerException;

	@Override
	public abstract void end(ExpressionNode node) throws CompilerException;

}
