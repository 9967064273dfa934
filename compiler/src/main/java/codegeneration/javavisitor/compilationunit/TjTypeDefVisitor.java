/*
 * Handles the children of a typedef. The type parameters, type, type list and body nodes get empty
 * begin and end callbacks, and each of their visit methods returns null, so nothing beneath them
 * is walked through a child visitor. Only the modifier callbacks declare CompilerException.
 */
package codegeneration.javavisitor.compilationunit;

import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.TjTypeDefBodyNode;
import abstractsyntaxtree.TypeListNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTjTypeDefVisitor;

import exceptions.CompilerException;

public class TjTypeDefVisitor extends AbstractTjTypeDefVisitor {
	@Override
	public void begin(TypeParametersNode node) {
		//do nothing
	}

	@Override
	public Visitor visit(TypeParametersNode node) {
		// Null here means no visitor is offered for the type parameters, so none of them is
		// processed.
		return null;
	}

	@Override
	public void end(TypeParametersNode node) {
		//do nothing
	}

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
	public void begin(TypeListNode node) {
		//do nothing
	}

	@Override
	public Visitor visit(TypeListNode node) {
		return null;
	}

	@Override
	public void end(TypeListNode node) {
		//do nothing
	}

	@Override
	public void begin(TjTypeDefBodyNode node) {
		//do nothing
	}

	@Override
	public Visitor visit(TjTypeDefBodyNode node) {
		// The body is not descended into, so no member of a typedef is handled by this class.
		return null;
	}

	@Override
	public void end(TjTypeDefBodyNode node) {
		//do nothing
	}

	@Override
	public void begin(ModifierNode node) throws CompilerException {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Visitor visit(ModifierNode node) throws CompilerException {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void end(ModifierNode node) throws CompilerException {
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
