/*
 * Holds the declared return type of a closure; accept visits this node, then the type with the
 * visitor that visit returns, inside begin and end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class ClosureReturnNode extends SyntaxNode {
	private final TypeNode type;

	public ClosureReturnNode(final Symbol s, final TypeNode type) {
		super(s);
		this.type = type;
	}

	@Override 
	  public void accept(Visitor visitor) throws CompilerException {   
			visitor.begin(this);
			Visitor v = visitor.visit(this);
			checkNull(type, v);
			visitor.end(this);
	}
}
