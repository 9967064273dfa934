/*
 * Holds one declarator: the variable name and a VariableDeclaratorRestNode carrying its bracket
 * count and optional initializer. accept visits only the rest node, with the visitor returned by
 * visit; the name is read through getName.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class VariableDeclaratorNode extends SyntaxNode {

	private String identifier;
	private VariableDeclaratorRestNode varDeclRest;
	
	public VariableDeclaratorNode(Symbol s, String identifier, VariableDeclaratorRestNode varDeclRest) {
		super(s);
		this.identifier = identifier;
		this.varDeclRest = varDeclRest;
	}
	
	public String getName(){
		return identifier;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(varDeclRest, v);
		visitor.end(this);
	}

}
