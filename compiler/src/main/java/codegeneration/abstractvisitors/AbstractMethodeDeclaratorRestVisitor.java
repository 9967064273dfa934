/*
 * Forces concrete subclasses to implement begin, visit and end for FormalParametersNode,
 * QualifiedIdentifierListNode and BlockNode, nine methods redeclared abstract over their Visitor
 * counterparts. Other Visitor methods are inherited unchanged.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.FormalParametersNode;
import abstractsyntaxtree.QualifiedIdentifierListNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractMethodeDeclaratorRestVisitor extends Visitor {

	@Override
	public abstract void begin(FormalParametersNode astNode) throws CompilerException;
	
	@Override
	public abstract void begin(QualifiedIdentifierListNode astNode) throws CompilerException;
	
	@Override
	public abstract void begin(BlockNode astNode) throws CompilerException;

	/**
	 * The visit overloads supply no default; each returns whatever Visitor the subclass picks.
	 */
	@Override
	public abstract Visitor visit(FormalParametersNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(QualifiedIdentifierListNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(BlockNode astNode) throws CompilerException;

	@Override
	public abstract void end(FormalParametersNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(QualifiedIdentifierListNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(BlockNode astNode) throws CompilerException;
	
}
