/*
 * Redeclares the inherited begin, visit and end overloads for annotation nodes as abstract, so
 * every concrete subclass must implement all three itself.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.AnnotationNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractModifierVisitor extends Visitor {

	@Override
	public abstract void begin(AnnotationNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(AnnotationNode node) throws CompilerException;

	@Override
	public abstract void end(AnnotationNode node) throws CompilerException;

}
