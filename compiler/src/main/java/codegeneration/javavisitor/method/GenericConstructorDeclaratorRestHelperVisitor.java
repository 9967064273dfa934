/*
 * Stands for the rest of a generic constructor declaration. Each begin, visit and end callback for
 * the constructor rest node throws UnsupportedOperationException, so traversal fails on reaching
 * such a node and no constructor is emitted.
 */
package codegeneration.javavisitor.method;

import abstractsyntaxtree.ConstructorDeclaratorRestNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractGenericConstructorDeclaratorRestHelperVisitor;

public class GenericConstructorDeclaratorRestHelperVisitor extends AbstractGenericConstructorDeclaratorRestHelperVisitor {

	@Override
	public void begin(ConstructorDeclaratorRestNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Visitor visit(ConstructorDeclaratorRestNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void end(ConstructorDeclaratorRestNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

}
