/*
 * Holds one type parameter: its identifier and an optional bound. The identifier is plain data
 * returned by getIdentifier; accept visits only the bound, passing the visitor returned by visit.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class TypeParameterNode extends SyntaxNode {

	private String identifier;
	private BoundNode bound;

	public TypeParameterNode(Symbol s, String identifier, BoundNode bound) {
		super(s);
		this.identifier = identifier;
		this.bound = null;
		this.bound = bound;
	}
	
	public String getIdentifier(){
		return identifier;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(bound, v);
		visitor.end(this);

	}

}
