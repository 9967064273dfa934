/*
 * Forces subclasses to implement begin, visit and end for NonWildcardTypeArgumentsOrDiamond and
 * ClassCreatorRestNode, six methods redeclared abstract over their Visitor counterparts.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ClassCreatorRestNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsOrDiamond;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractInnerCreatorVisitor extends Visitor {

	@Override
	public abstract void begin(NonWildcardTypeArgumentsOrDiamond astNode) throws CompilerException;
		
	@Override
	public abstract void begin(ClassCreatorRestNode astNode) throws CompilerException;

	/**
	 * The Visitor returned from either visit overload is whatever the subclass chooses; no default
	 * is supplied.
	 */
	@Override
	public abstract Visitor visit(NonWildcardTypeArgumentsOrDiamond astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(ClassCreatorRestNode astNode) throws CompilerException;

	@Override
	public abstract void end(NonWildcardTypeArgumentsOrDiamond astNode) throws CompilerException;
	
	@Override
	public abstract void end(ClassCreatorRestNode astNode) throws CompilerException;
	
}
