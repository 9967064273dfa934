/*
 * Forces any concrete subclass to supply begin, visit and end handlers for field-declarator-rest
 * and method-declarator-rest nodes by redeclaring those inherited Visitor overloads as abstract.
 * The class adds no state or logic of its own, and every member is an abstract override.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.FieldDeclaratorsRestNode;
import abstractsyntaxtree.MethodeDeclaratorRestNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractMethodeOrFieldRestVisitor extends Visitor {

	@Override
	public abstract void begin(FieldDeclaratorsRestNode node) throws CompilerException;

	@Override
	public abstract void begin(MethodeDeclaratorRestNode node) throws CompilerException;

	/**
	 * Both visit overloads return a Visitor rather than void, so implementations must produce one.
	 */
	@Override
	public abstract Visitor visit(FieldDeclaratorsRestNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(MethodeDeclaratorRestNode node) throws CompilerException;

	@Override
	public abstract void end(FieldDeclaratorsRestNode node) throws CompilerException;

	@Override
	public abstract void end(MethodeDeclaratorRestNode node) throws CompilerException;

}
