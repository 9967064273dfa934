/*
 * Holds a type-parameter list as a first TypeParameterNode plus a list of the rest. It also stores
 * the resolved Type.TypeParamType list that a later pass attaches with setGeneric.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

import lexer.Symbol;

import dortetia.generics.parser.Type;

public class TypeParametersNode extends SyntaxNode {

	private TypeParameterNode typeParameter;
	private ArrayList<TypeParameterNode> typeParameterList;
	/**
	 * Null until setGeneric runs; accept does not visit it, and getGeneric returns whatever was
	 * last set.
	 */
	private List<Type.TypeParamType> generic;
	
	public TypeParametersNode(Symbol s, TypeParameterNode typeParameter,
			ArrayList<TypeParameterNode> typeParameterList) {
		super(s);
		this.typeParameter = typeParameter;
		this.typeParameterList = typeParameterList;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		// The first parameter goes before the list, in source order.
		checkNull(typeParameter, v);
		checkNull(typeParameterList, v);
		visitor.end(this);
	}

	public void setGeneric(List<Type.TypeParamType> typeParams) {
		generic = typeParams;
	}

	public List<Type.TypeParamType> getGeneric() {
		return generic;
	}

}
