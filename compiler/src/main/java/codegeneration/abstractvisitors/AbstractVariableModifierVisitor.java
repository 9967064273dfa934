/*
 * Declares abstract begin, visit and end hooks for AnnotationNode. Its visit returns a Visitor,
 * and all three may throw CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.AnnotationNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractVariableModifierVisitor extends Visitor {

	public abstract void begin(AnnotationNode n) throws CompilerException;
	public abstract Visitor visit(AnnotationNode n) throws CompilerException;
	public abstract void end(AnnotationNode n) throws CompilerException;

	
}
