/*
 * Turns twelve inherited Visitor overloads into abstract obligations, three methods (begin, visit,
 * end) for each of four node types: type parameters, a single type, a type list and the class
 * body. A concrete subclass must implement every one before it can be instantiated. The class
 * keeps no state between calls, and each visit overload here returns a Visitor.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ClassBodyNode;
import abstractsyntaxtree.TypeListNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractNormalClassDeclarationVisitor extends Visitor {

	@Override
	public abstract void begin(TypeParametersNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(TypeParametersNode node) throws CompilerException;

	@Override
	public abstract void end(TypeParametersNode node) throws CompilerException;

	/**
	 * The single TypeNode trio sits beside the TypeListNode trio, so subclasses receive single
	 * types and type lists through separate overloads and must handle each.
	 */
	@Override
	public abstract void begin(TypeNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(TypeNode node) throws CompilerException;

	@Override
	public abstract void end(TypeNode node) throws CompilerException;

	@Override
	public abstract void begin(TypeListNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(TypeListNode node) throws CompilerException;

	@Override
	public abstract void end(TypeListNode node) throws CompilerException;

	@Override
	public abstract void begin(ClassBodyNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(ClassBodyNode node) throws CompilerException;

	@Override
	public abstract void end(ClassBodyNode node) throws CompilerException;

}
