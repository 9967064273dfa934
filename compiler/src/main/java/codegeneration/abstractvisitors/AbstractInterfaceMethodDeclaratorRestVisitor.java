/*
 * Forces concrete subclasses to implement begin, visit and end for FormalParametersNode and
 * QualifiedIdentifierListNode, six methods redeclared abstract over their Visitor counterparts.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.FormalParametersNode;
import abstractsyntaxtree.QualifiedIdentifierListNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractInterfaceMethodDeclaratorRestVisitor extends Visitor {

	@Override
	public abstract void begin(FormalParametersNode astNode) throws CompilerException;
		
	@Override
	public abstract void begin(QualifiedIdentifierListNode astNode) throws CompilerException;

	/**
	 * Neither visit overload has a default here; the returned Visitor is whatever the subclass
	 * decides.
	 */
	@Override
	public abstract Visitor visit(FormalParametersNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(QualifiedIdentifierListNode astNode) throws CompilerException;

	@Override
	public abstract void end(FormalParametersNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(QualifiedIdentifierListNode astNode) throws CompilerException;
	
}
