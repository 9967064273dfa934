/*
 * Walks the parts of a TJ type definition in stage 1 and does no work of its own: each child kind
 * gets a fresh delegate that shares the same stage-1 environment. Type parameters go to a
 * generic-parameter visitor. The defined type and its type list each go to a type visitor with its
 * own empty identifier list. The body goes to a body visitor. No delegate is created for
 * modifiers.
 */
package stage1;

import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.TjTypeDefBodyNode;
import abstractsyntaxtree.TypeListNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTjTypeDefVisitor;
import codegeneration.environment.Stage1Environment;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

import dortetia.generics.parser.Type;

class Stage1TjTypeDefVisitor extends AbstractTjTypeDefVisitor {

	/**
	 * Passed unchanged to every delegate, so generic parameters, the symbol facade and queued
	 * working nodes recorded by one child are seen by the others.
	 */
	private final Stage1Environment stage1Env;
	private List<Type.TypeParamType> typeParamTypes = new ArrayList<>();
	private Type.ClassType classType;

	Stage1TjTypeDefVisitor(Stage1Environment stage1Env) {
		this.stage1Env = stage1Env;
	}

	@Override
	public void begin(TypeParametersNode node) throws CompilerException {
	}

	@Override
	public void begin(TypeNode node) throws CompilerException {
	}

	@Override
	public void begin(TypeListNode node) throws CompilerException {
	}

	@Override
	public void begin(TjTypeDefBodyNode node) throws CompilerException {
	}

	@Override
	public Visitor visit(TypeParametersNode node) throws CompilerException {
		return new Stage1GenericTypeParametersVisitor(stage1Env);
	}

	@Override
	public Visitor visit(TypeNode node) throws CompilerException {
		// A new empty list per type keeps its name segments apart from any other type's;
		// Stage1TypeVisitor empties the list after each lookup.
		return new Stage1TypeVisitor(stage1Env, new ArrayList<String>());
	}

	@Override
	public Visitor visit(TypeListNode node) throws CompilerException {
		// The type list gets the same treatment: one shared list for all its entries.
		return new Stage1TypeVisitor(stage1Env, new ArrayList<String>());
	}

	@Override
	public Visitor visit(TjTypeDefBodyNode node) throws CompilerException {
		return new Stage1TjTypeDefBodyVisitor(stage1Env);
	}

	@Override
	public void end(TypeParametersNode node) throws CompilerException {
	}

	@Override
	public void end(TypeNode node) throws CompilerException {
	}

	@Override
	public void end(TypeListNode node) throws CompilerException {
	}

	@Override
	public void end(TjTypeDefBodyNode node) throws CompilerException {
	}

	@Override
	public void begin(ModifierNode node) throws CompilerException {
	}

	@Override
	public Visitor visit(ModifierNode node) throws CompilerException {
		return null;
	}

	@Override
	public void end(ModifierNode node) throws CompilerException {
	}
}
