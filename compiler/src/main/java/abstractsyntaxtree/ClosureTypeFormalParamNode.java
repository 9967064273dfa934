/*
 * Holds the list of parameter types in a closure type; accept passes the list to checkNull with
 * the visitor returned by visit, between begin and end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.List;

import lexer.Symbol;

public class ClosureTypeFormalParamNode extends SyntaxNode {

	private List<TypeNode> formalParameterList;

	public ClosureTypeFormalParamNode(Symbol s, List<TypeNode> l) {
		super(s);
		formalParameterList = l;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(formalParameterList, v);
		visitor.end(this);

	}

}
