/*
 * Handles the rest of a void interface method declaration: its formal parameters and its qualified
 * identifier list. Every begin, visit and end callback throws UnsupportedOperationException. Any
 * traversal that hands either of these two node kinds to this visitor therefore stops with that
 * exception before producing anything.
 */
package codegeneration.javavisitor.interfaces;

import abstractsyntaxtree.FormalParametersNode;
import abstractsyntaxtree.QualifiedIdentifierListNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractVoidInterfaceMethodDeclaratorRestVisitor;

public class VoidInterfaceMethodDeclaratorRestVisitor extends AbstractVoidInterfaceMethodDeclaratorRestVisitor {

	@Override
	public void begin(FormalParametersNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void begin(QualifiedIdentifierListNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Throws instead of returning a child visitor, so the parameter subtree is never walked.
	 */
	@Override
	public Visitor visit(FormalParametersNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Visitor visit(QualifiedIdentifierListNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void end(FormalParametersNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void end(QualifiedIdentifierListNode node) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

}
