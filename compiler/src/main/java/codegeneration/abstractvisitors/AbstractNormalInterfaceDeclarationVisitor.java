/*
 * Makes begin, visit and end abstract for type parameters, type lists and interface bodies, so a
 * concrete subclass must implement all nine. The declarations are grouped by phase rather than by
 * node type, which has no effect on which overload runs, since Java picks overloads by the
 * argument's static type.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.InterfaceBodyNode;
import abstractsyntaxtree.TypeListNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractNormalInterfaceDeclarationVisitor extends Visitor {

	@Override
	public abstract void begin(TypeParametersNode node) throws CompilerException;

	@Override
	public abstract void begin(TypeListNode node) throws CompilerException;

	@Override
	public abstract void begin(InterfaceBodyNode node) throws CompilerException;

	/**
	 * Each visit overload here returns a Visitor, and an implementation must keep that return
	 * type.
	 */
	@Override
	public abstract Visitor visit(TypeParametersNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(TypeListNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(InterfaceBodyNode node) throws CompilerException;

	@Override
	public abstract void end(TypeParametersNode node) throws CompilerException;

	@Override
	public abstract void end(TypeListNode node) throws CompilerException;

	@Override
	public abstract void end(InterfaceBodyNode node) throws CompilerException;

}
