/*
 * Handles the part of a formal parameter after its type: the parameter's name and any following
 * parameters. The name is recorded when its declarator ends, and the enclosing
 * FormalParameterDeclsVisitor reads it through getVarName. A following parameter goes to a fresh
 * FormalParameterDeclsVisitor that shares the same list, so all parameters of one declaration end
 * up in one list in source order.
 */
package codegeneration.javavisitor.method;

import abstractsyntaxtree.FormalParameterDeclsNode;
import abstractsyntaxtree.VariableDeclaratorIdNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractFormalParameterDeclsRestVisitor;
import codegeneration.abstractvisitors.AbstractFormalParameterDeclsVisitor;
import codegeneration.abstractvisitors.AbstractTypeVisitor;

import datastructs.Pair;

import java.util.List;

import dortetia.bytecode.cpool.FieldDescriptor;

public class FormalParameterDeclsRestVisitor extends AbstractFormalParameterDeclsRestVisitor {

	private String varName;
	private final AbstractTypeVisitor typeVisitor;
	private AbstractFormalParameterDeclsVisitor formalParameterDeclsVisitor;
	private final List<Pair<FieldDescriptor, String>> paramList;

	FormalParameterDeclsRestVisitor(AbstractTypeVisitor typeVisitor,
			List<Pair<FieldDescriptor, String>> paramList) {
		this.typeVisitor = typeVisitor;
		this.paramList = paramList;
	}

	@Override
	public void begin(VariableDeclaratorIdNode node) {

	}

	@Override
	public void begin(FormalParameterDeclsNode node) {
		formalParameterDeclsVisitor = new FormalParameterDeclsVisitor(paramList);
	}

	@Override
	public void visit(VariableDeclaratorIdNode node) {

	}

	@Override
	public Visitor visit(FormalParameterDeclsNode node) {
		return formalParameterDeclsVisitor;
	}

	@Override
	public void end(VariableDeclaratorIdNode node) {
		// Set when the declarator ends, so getVarName returns null before this node has been
		// traversed.
		varName = node.getName();
	}

	@Override
	public void end(FormalParameterDeclsNode node) {

	}
	
	public String getVarName() {
		return varName;
	}

}
