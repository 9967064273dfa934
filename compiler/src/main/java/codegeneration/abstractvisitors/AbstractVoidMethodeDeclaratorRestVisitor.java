/*
 * Declares begin, visit and end overloads for three node classes: FormalParametersNode,
 * QualifiedIdentifierListNode and BlockNode. A concrete subclass must implement all nine.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.FormalParametersNode;
import abstractsyntaxtree.QualifiedIdentifierListNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractVoidMethodeDeclaratorRestVisitor extends Visitor {


	
	/*
	 * VoidMethodeDeclaratorRestNode
	 */
	public abstract void begin(FormalParametersNode n) throws CompilerException;
	public abstract void begin(QualifiedIdentifierListNode n) throws CompilerException;
	public abstract void begin(BlockNode n) throws CompilerException;
	public abstract Visitor visit(FormalParametersNode n) throws CompilerException;
	public abstract Visitor visit(QualifiedIdentifierListNode n) throws CompilerException;
	/**
	 * All three visit overloads return a Visitor. Every hook here may throw CompilerException, so
	 * callers must handle or propagate it.
	 */
	public abstract Visitor visit(BlockNode n) throws CompilerException;
	public abstract void end(FormalParametersNode n) throws CompilerException;
	public abstract void end(QualifiedIdentifierListNode n) throws CompilerException;
	public abstract void end(BlockNode n) throws CompilerException;

	
}
