/*
 * Stores a literal's kind and its value as a String, without converting the text. It has no
 * children, so accept ignores the visitor that visit returns.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class LiteralNode extends SyntaxNode {

	public enum LiteralType {
		BOOLEAN, INT, LONG, FLOAT, DOUBLE, CHAR, STRING, NULL
	}

	private String value; 
	private LiteralType type;

	public LiteralNode(Symbol s, LiteralType type, String value) {
		super(s);
		this.type = type;
		this.value = value;
	}

	public LiteralType getLiteralType() {
		return type;
	}

	public String getLiteralValue() {
		return value;
	}

	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		visitor.visit(this);
		visitor.end(this);
	}
}
