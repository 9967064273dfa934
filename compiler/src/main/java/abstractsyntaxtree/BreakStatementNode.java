/*
 * Leaf node for a break statement with an optional identifier.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class BreakStatementNode extends SyntaxNode {
	private String identifier = null;
	
	public BreakStatementNode(Symbol s, String identifier){
		super(s);
		this.identifier = identifier;
	}
	
	/**
	 * Without an identifier, getIdentifier returns null.
	 */
	public BreakStatementNode(Symbol s){
		super(s);
	}
	
	public String getIdentifier() {
		return identifier;
	}
	
	/**
	 * No children, so the result of visit is not used.
	 */
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		visitor.visit(this);
		visitor.end(this);
	}
	
}
