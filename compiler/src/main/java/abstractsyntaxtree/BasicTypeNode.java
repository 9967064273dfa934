/*
 * Leaf node naming a primitive type from the BasicType enum.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class BasicTypeNode extends SyntaxNode {
	public static enum BasicType {
		BYTE, SHORT, CHAR, INT, LONG, FLOAT, DOUBLE, BOOLEAN;
		/**
		 * Lower-cases the constant name, so INT prints as "int" and BOOLEAN as "boolean".
		 */
		@Override
		public String toString() {
			return super.toString().toLowerCase();
		}
	}
	
	private BasicType type;
	
	public BasicTypeNode(Symbol s, BasicType type) {
		super(s);
		this.type = type;
	}
	
	public BasicType getType() {
		return type;
	}
	
	/**
	 * No children; the result of visit is not used.
	 */
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		visitor.visit(this);
		visitor.end(this);
	}
	
}
