/*
 * Holds one formal parameter declaration: optional variable modifiers, the parameter type, and a
 * rest node that carries the declarator and may chain on to another declaration. accept calls
 * begin and visit, then passes the modifiers, the type and the rest to checkNull in that order
 * with the visitor that visit returned.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;

import lexer.Symbol;

public class FormalParameterDeclsNode extends SyntaxNode {

	private LinkedList<VariableModifierNode> modifierList = null;
	private TypeNode type;
	private FormalParameterDeclsRestNode formalParametersDeclsRest;
	
	public FormalParameterDeclsNode(Symbol s, LinkedList<VariableModifierNode> modifierList, TypeNode type, FormalParameterDeclsRestNode formalParametersDeclsRest) {
		super(s);
		this.modifierList = modifierList;
		this.type = type;
		this.formalParametersDeclsRest = formalParametersDeclsRest;
	}
	
	/**
	 * Leaves modifierList null for a parameter written without modifiers.
	 */
	public FormalParameterDeclsNode(Symbol s, TypeNode type, FormalParameterDeclsRestNode formalParametersDeclsRest) {
		super(s);
		this.type = type;
		this.formalParametersDeclsRest = formalParametersDeclsRest;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(modifierList, v);
		checkNull(type, v);
		checkNull(formalParametersDeclsRest, v);
		visitor.end(this);		
	}

}
