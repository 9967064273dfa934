/*
 * Wraps a method's parameter declarations and also carries a list of type and name pairs supplied
 * through setFormalParameters. accept walks only the declaration chain; the pair list is never
 * visited.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import datastructs.Pair;

import exceptions.CompilerException;

import java.util.List;

import lexer.Symbol;

import dortetia.generics.parser.Type;

public class FormalParametersNode extends SyntaxNode {

	private FormalParameterDeclsNode formaleParameterDecls = null;
	/**
	 * Null until setFormalParameters runs, because neither constructor fills it;
	 * getFormalParameters returns it as stored.
	 */
	private List<Pair<Type, String>> formalParameters;
	
	public List<Pair<Type, String>> getFormalParameters() {
		return formalParameters;
	}

	public FormalParametersNode(Symbol s, FormalParameterDeclsNode formaleParameterDecls) {
		super(s);
		this.formaleParameterDecls = formaleParameterDecls;
	}
	
	/**
	 * Leaves formaleParameterDecls null, so accept hands checkNull a null declaration.
	 */
	public FormalParametersNode(Symbol s) {
		super(s);
	}
	
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(formaleParameterDecls, v);
		visitor.end(this);
	}

	public void setFormalParameters(List<Pair<Type, String>> fieldContainer) {
		this.formalParameters = fieldContainer;
	}

}
