/*
 * Pairs a constructor's name with the rest of its declaration, since ConstructorDeclaratorRestNode
 * itself carries no name. The name is read through getIdentifier; accept visits only the rest
 * node, with the visitor that visit returns.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

/**
 * Helper for class to store more info about Constructor Declaration
 */
public class ConstructorDeclaratorRestHelperNode extends SyntaxNode {
	private String ident;
	private ConstructorDeclaratorRestNode constructorRest;

	public ConstructorDeclaratorRestHelperNode(Symbol s, String ident, ConstructorDeclaratorRestNode constructorRest) {
		super(s);
		this.ident = ident;
		this.constructorRest = constructorRest;
	}

	public String getIdentifier() {
		return ident;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(constructorRest, v);
		visitor.end(this);
	}

}
