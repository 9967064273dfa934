/*
 * Handles a generic method's return type followed by its method declarator rest. Each begin, visit
 * and end callback for the type node and for the declarator rest node throws
 * UnsupportedOperationException, so traversal stops at the first such node.
 */
package codegeneration.javavisitor.method;

import abstractsyntaxtree.MethodeDeclaratorRestNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractGenericMethodeOrConstructorHelperVisitor;

public class GenericMethodeOrConstructorHelperVisitor extends AbstractGenericMethodeOrConstructorHelperVisitor {

	@Override
	public void begin(TypeNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void begin(MethodeDeclaratorRestNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Visitor visit(TypeNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Throws rather than returning a visitor, so the method declarator rest is never walked.
	 */
	@Override
	public Visitor visit(MethodeDeclaratorRestNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void end(TypeNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void end(MethodeDeclaratorRestNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

}
