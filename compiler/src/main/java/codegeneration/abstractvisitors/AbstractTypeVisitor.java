/*
 * Declares the abstract hooks a concrete type visitor must implement: a begin, visit and end
 * method for each of four type-related node classes, plus getTypeName. A subclass cannot be
 * instantiated until it supplies every one, and each may throw CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.BasicTypeNode;
import abstractsyntaxtree.ClosureTypeDecNode;
import abstractsyntaxtree.EdgeClampsOpenCloseHelperNode;
import abstractsyntaxtree.ReferenceTypeNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractTypeVisitor extends Visitor{
	
	/**
	 * This is the only hook not bound to a node argument, and it produces a String.
	 */
	public abstract String getTypeName() throws CompilerException;
	public abstract void begin(BasicTypeNode n)throws CompilerException;
	public abstract void visit(BasicTypeNode n)throws CompilerException;
	public abstract void end(BasicTypeNode n)throws CompilerException;
	public abstract void begin(ReferenceTypeNode n)throws CompilerException;
	/**
	 * Unlike the void visit overloads for BasicTypeNode and EdgeClampsOpenCloseHelperNode, the
	 * reference and closure overloads hand a Visitor back to their caller.
	 */
	public abstract Visitor visit(ReferenceTypeNode n)throws CompilerException;
	public abstract void end(ReferenceTypeNode n)throws CompilerException;
	public abstract void begin(EdgeClampsOpenCloseHelperNode n)throws CompilerException;
	public abstract void visit(EdgeClampsOpenCloseHelperNode n)throws CompilerException;
	public abstract void end(EdgeClampsOpenCloseHelperNode n)throws CompilerException;

	public abstract void begin(ClosureTypeDecNode clousureTypeDecNode) throws CompilerException;

	public abstract Visitor visit(ClosureTypeDecNode clousureTypeDecNode) throws CompilerException;

	public abstract void end(ClosureTypeDecNode clousureTypeDecNode) throws CompilerException;

}
