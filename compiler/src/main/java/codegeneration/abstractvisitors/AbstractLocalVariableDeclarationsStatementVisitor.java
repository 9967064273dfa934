/*
 * Obliges concrete subclasses to implement begin, visit and end for VariableModifierNode, TypeNode
 * and VariableDeclaratorsNode, nine methods redeclared abstract over their Visitor counterparts.
 * The class keeps no state of its own.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.VariableDeclaratorsNode;
import abstractsyntaxtree.VariableModifierNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractLocalVariableDeclarationsStatementVisitor extends Visitor {

	@Override
	public abstract void begin(VariableModifierNode astNode) throws CompilerException;
		
	@Override
	public abstract void begin(TypeNode astNode) throws CompilerException;
	
	@Override
	public abstract void begin(VariableDeclaratorsNode astNode) throws CompilerException;

	/**
	 * Each visit overload returns a Visitor chosen by the subclass. Which overload runs is fixed
	 * at compile time by the static type of the argument.
	 */
	@Override
	public abstract Visitor visit(VariableModifierNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(TypeNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(VariableDeclaratorsNode astNode) throws CompilerException;

	@Override
	public abstract void end(VariableModifierNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(TypeNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(VariableDeclaratorsNode astNode) throws CompilerException;
	
}
