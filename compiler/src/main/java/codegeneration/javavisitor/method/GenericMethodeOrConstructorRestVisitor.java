/*
 * Handles what follows the type parameters of a generic declaration: either a type with a method
 * declarator rest, or a constructor declarator rest. All nine callbacks (begin, visit and end for
 * each of the three node kinds) throw UnsupportedOperationException. Either form of declaration
 * therefore fails when its first node reaches this visitor.
 */
package codegeneration.javavisitor.method;

import abstractsyntaxtree.ConstructorDeclaratorRestNode;
import abstractsyntaxtree.MethodeDeclaratorRestNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractGenericMethodeOrConstructorRestVisitor;

public class GenericMethodeOrConstructorRestVisitor extends AbstractGenericMethodeOrConstructorRestVisitor {

	@Override
	public void begin(TypeNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void begin(MethodeDeclaratorRestNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void begin(ConstructorDeclaratorRestNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Visitor visit(TypeNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Visitor visit(MethodeDeclaratorRestNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * The constructor path throws here as well, so this visitor produces no <init> method for a
	 * generic constructor.
	 */
	@Override
	public Visitor visit(ConstructorDeclaratorRestNode node) {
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

	@Override
	public void end(ConstructorDeclaratorRestNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

}
