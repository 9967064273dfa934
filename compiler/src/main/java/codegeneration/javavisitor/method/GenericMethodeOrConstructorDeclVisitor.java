/*
 * Handles a generic method or constructor declaration made of type parameters followed by the rest
 * of the declaration. Every callback for both node kinds throws UnsupportedOperationException. The
 * first callback on either child therefore aborts the traversal before any visitor for its subtree
 * is produced.
 */
package codegeneration.javavisitor.method;

import abstractsyntaxtree.GenericMethodeOrConstructorRestNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractGenericMethodeOrConstructorDeclVisitor;

public class GenericMethodeOrConstructorDeclVisitor extends AbstractGenericMethodeOrConstructorDeclVisitor {

	@Override
	public void begin(TypeParametersNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void begin(GenericMethodeOrConstructorRestNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Visitor visit(TypeParametersNode node) {
		// Throws instead of returning a child visitor, so the type parameters are never walked.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Visitor visit(GenericMethodeOrConstructorRestNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void end(TypeParametersNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void end(GenericMethodeOrConstructorRestNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

}
