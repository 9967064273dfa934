/*
 * Holds one named constant in a constant declaration list: its identifier and the rest of the
 * declarator with its dimensions and initializer. The identifier is read through getIdentifier;
 * accept visits only the rest node, with the visitor returned by visit.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

/**
 * <pre>
 * constantDeclarator
 * 	: IDENTIFIER { Dim } '=' variableInitializer
 * </pre>
 *
 */
public class ConstantDeclaratorNode extends SyntaxNode {

	private String identifier;
	private ConstantDeclaratorRestNode constDeclRest;

	public ConstantDeclaratorNode(Symbol s, String identifier, ConstantDeclaratorRestNode constDeclRest) {
		super(s);
		this.identifier = identifier;
		this.constDeclRest = constDeclRest;
	}

	public String getIdentifier() {
		return identifier;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(constDeclRest, v);
		visitor.end(this);
	}
}
