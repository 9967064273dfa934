/*
 * Collects all formal parameters of a declaration into one list of pairs of descriptor and name.
 * It creates the list and hands it to a FormalParameterDeclsVisitor, which together with its
 * nested visitors appends one pair per parameter in source order. getFieldContainer returns that
 * same list, which stays empty when there are no parameters.
 */
package codegeneration.javavisitor.method;

import abstractsyntaxtree.FormalParameterDeclsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractFormalParameterDeclsVisitor;
import codegeneration.abstractvisitors.AbstractFormalParametersVisitor;

import datastructs.Pair;

import java.util.LinkedList;
import java.util.List;

import dortetia.bytecode.cpool.FieldDescriptor;

public class FormalParametersVisitor extends AbstractFormalParametersVisitor<List<Pair<FieldDescriptor, String>>> {

	private AbstractFormalParameterDeclsVisitor formalParameterDecls;
	private List<Pair<FieldDescriptor, String>> paramList = new LinkedList<>();

	@Override
	public void begin(FormalParameterDeclsNode node) {

	}

	@Override
	public Visitor visit(FormalParameterDeclsNode node) {
		return formalParameterDecls = new FormalParameterDeclsVisitor(paramList);
	}

	@Override
	public void end(FormalParameterDeclsNode node) {

	}

	@Override
	public List<Pair<FieldDescriptor, String>> getFieldContainer() {
		return paramList;
	}
}
