/*
 * Declares begin, visit and end overloads for FormalParametersNode and
 * QualifiedIdentifierListNode. A concrete subclass must implement all six before it can be
 * instantiated.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.FormalParametersNode;
import abstractsyntaxtree.QualifiedIdentifierListNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractVoidInterfaceMethodDeclaratorRestVisitor extends Visitor {

	
	/*
	 * VoidInterfaceMethodDeclaratorRestNode
	 */
	public abstract void begin(FormalParametersNode n) throws CompilerException;
	public abstract void begin(QualifiedIdentifierListNode n) throws CompilerException;
	
	/**
	 * Both visit overloads return a Visitor rather than void, and every hook here may throw
	 * CompilerException.
	 */
	public abstract Visitor visit(FormalParametersNode n) throws CompilerException;
	public abstract Visitor visit(QualifiedIdentifierListNode n) throws CompilerException;

	public abstract void end(FormalParametersNode n) throws CompilerException;
	public abstract void end(QualifiedIdentifierListNode n) throws CompilerException;

	
}
