/*
 * Leaf node holding one name. accept calls begin, visit and end with no children, so the Visitor
 * that visit returns goes unused; toString returns the bare name.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class IdentifierNode extends SyntaxNode {
	
	private String identifier;
	
	public IdentifierNode(Symbol s, String identifier) {
		super(s);
		this.identifier = identifier;
	}
	
	public String getName() {
		return identifier;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		visitor.visit(this);
		visitor.end(this);
	}
	
	@Override
	public String toString() {
		return identifier;
	}

}
