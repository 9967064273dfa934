/*
 * Redeclares the Visitor overloads of begin, visit and end for five node types as abstract:
 * ExplicitGenericInvocationNode, NonWildcardTypeArgumentsNode, InterfaceCreatorNode's sibling
 * types InnerCreatorNode, ExpressionNode and ArgumentsNode. A concrete subclass must implement all
 * fifteen methods before it compiles. Visitor methods for other node types keep whatever behaviour
 * Visitor gives them.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.ExplicitGenericInvocationNode;
import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.InnerCreatorNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractIdentifierSuffixVisitor extends Visitor {

	/**
	 * The begin overloads return nothing, and an implementation can end handling by throwing
	 * CompilerException.
	 */
	@Override
	public abstract void begin(ExplicitGenericInvocationNode astNode) throws CompilerException;
		
	@Override
	public abstract void begin(NonWildcardTypeArgumentsNode astNode) throws CompilerException;
	
	@Override
	public abstract void begin(InnerCreatorNode astNode) throws CompilerException;
	
	@Override
	public abstract void begin(ExpressionNode astNode) throws CompilerException;
	
	@Override
	public abstract void begin(ArgumentsNode astNode) throws CompilerException;

	/**
	 * The visit overloads each return a Visitor chosen by the subclass. Because they are
	 * overloads, Java selects one from the static type of the argument, not its runtime class.
	 */
	@Override
	public abstract Visitor visit(ExplicitGenericInvocationNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(NonWildcardTypeArgumentsNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(InnerCreatorNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(ExpressionNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(ArgumentsNode astNode) throws CompilerException;

	/**
	 * The end overloads mirror the begin overloads, one void method per node type.
	 */
	@Override
	public abstract void end(ExplicitGenericInvocationNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(NonWildcardTypeArgumentsNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(InnerCreatorNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(ExpressionNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(ArgumentsNode astNode) throws CompilerException;
	
}
