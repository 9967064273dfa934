/*
 * Walks the type, type parameter and class body children of an impl declaration without producing
 * anything. Every begin and end is empty, and every visit returns null, so no child visitor is
 * handed out for any of these nodes.
 */
package codegeneration.javavisitor.compilationunit;

import abstractsyntaxtree.ClassBodyNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTjImplDeclarationVisitor;

public class TjImplDeclarationVisitor extends AbstractTjImplDeclarationVisitor {
	@Override
	public void begin(TypeNode node) {
		//do nothing
	}

	@Override
	public Visitor visit(TypeNode node) {
		return null;
	}

	@Override
	public void end(TypeNode node) {
		//do nothing
	}

	@Override
	public void begin(TypeParametersNode node) {
		//do nothing
	}

	@Override
	public Visitor visit(TypeParametersNode node) {
		return null;
	}

	@Override
	public void end(TypeParametersNode node) {
		//do nothing
	}

	@Override
	public void begin(ClassBodyNode node) {
		//do nothing
	}

	@Override
	public Visitor visit(ClassBodyNode node) {
		// Returning null here means no member of the class body is passed to any visitor through
		// this class.
		return null;
	}

	@Override
	public void end(ClassBodyNode node) {
		//do nothing
	}
}
