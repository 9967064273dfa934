/*
 * Represents a continue statement with an optional label; the one-argument constructor leaves
 * identifier null. It has no child nodes, so accept only calls begin, visit and end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class ContinueStatementNode extends SyntaxNode {

	private String identifier = null;
	
	public ContinueStatementNode(Symbol s, String identifier) {
		super(s);
		this.identifier = identifier;
	}
	
	public ContinueStatementNode(Symbol s) {		
		super(s);
	}

	public String getIdentifier() {
		return identifier;
	}

	@Override 
	  public void accept(Visitor visitor) throws CompilerException {   
			visitor.begin(this);
			visitor.visit(this);
			visitor.end(this);
	}
}
