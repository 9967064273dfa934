/*
 * Turns one formal parameter into a pair of field descriptor and name and appends it to a shared
 * list. Callbacks arrive in order: the modifier node, then the type node, which supplies the type
 * name, array dimension and reference flag, then the rest node. The pair is appended when the rest
 * node begins, before its name is known, and the name is filled in when the rest node ends. Later
 * parameters reached through the rest node therefore land after this one, keeping source order.
 */
package codegeneration.javavisitor.method;

import abstractsyntaxtree.FormalParameterDeclsRestNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.VariableModifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractFormalParameterDeclsVisitor;
import codegeneration.abstractvisitors.AbstractTypeVisitor;
import codegeneration.abstractvisitors.AbstractVariableModifierVisitor;
import codegeneration.javavisitor.TypeVisitor;
import codegeneration.javavisitor.VariableModifierVisitor;

import datastructs.Pair;

import exceptions.CompilerException;

import java.util.List;

import dortetia.bytecode.BaseType;
import dortetia.bytecode.cpool.FieldDescriptor;

public class FormalParameterDeclsVisitor extends AbstractFormalParameterDeclsVisitor {

	
	private int arrayDim;
	private AbstractTypeVisitor typeVisitor;
	private FormalParameterDeclsRestVisitor formalParameterDeclsRestVisitor;
	private boolean isReferenceType;
	private AbstractVariableModifierVisitor variableModifier;
	private boolean isParamFinal = false;
	private final List<Pair<FieldDescriptor, String>> paramList;
	private Pair<FieldDescriptor, String> pairItem;

	FormalParameterDeclsVisitor(
			List<Pair<FieldDescriptor, String>> paramList) {
		this.paramList = paramList;
	}

	@Override
	public void begin(VariableModifierNode node) throws CompilerException{
		variableModifier = new VariableModifierVisitor();
	}

	@Override
	public void begin(TypeNode node) throws CompilerException{
		// Read when the rest node begins; 0 means no array, while 2 means a type such as int[][].
		arrayDim = node.getArrayDim();
	}

	@Override
	public void begin(FormalParameterDeclsRestNode node) throws CompilerException{
		String typeName = typeVisitor.getTypeName();
		pairItem = new Pair<>();
		// Example: with arrayDim 2 the element descriptor is wrapped in two array dimensions; with
		// arrayDim 0 the element descriptor is used directly.
		if (arrayDim > 0) {
			if (isReferenceType) {
				pairItem.value1 = FieldDescriptor
						.makeArray(FieldDescriptor.fromString(typeName), arrayDim);				
				paramList.add(pairItem);
			} else {
				pairItem.value1 = FieldDescriptor
						.makeArray(FieldDescriptor.fromBaseType(BaseType.valueOf(typeName)), arrayDim);
				paramList.add(pairItem);
			}
		} else if (isReferenceType) {
			pairItem.value1 = FieldDescriptor.fromString(typeName);
			paramList.add(pairItem);
		} else {
			pairItem.value1 = FieldDescriptor
					.fromBaseType(BaseType.valueOf(typeName));
			paramList.add(pairItem);
		}
	}

	@Override
	public Visitor visit(VariableModifierNode node) throws CompilerException{
		return variableModifier;
	}

	@Override
	public Visitor visit(TypeNode node) throws CompilerException{
		return typeVisitor = new TypeVisitor();
	}

	@Override
	public Visitor visit(FormalParameterDeclsRestNode node) throws CompilerException{
		// Passes paramList on, so parameters after this one are appended to the same list.
		return formalParameterDeclsRestVisitor = new FormalParameterDeclsRestVisitor(typeVisitor, paramList);
	}

	@Override
	public void end(VariableModifierNode node) throws CompilerException{
		isParamFinal = node.isFinal();
	}

	@Override
	public void end(TypeNode node) throws CompilerException{
		isReferenceType = node.isReferenceType();
	}

	@Override
	public void end(FormalParameterDeclsRestNode node) throws CompilerException{
		// Completes the pair appended at begin with the name the rest visitor recorded.
		pairItem.value2 = formalParameterDeclsRestVisitor.getVarName();
	}
}
