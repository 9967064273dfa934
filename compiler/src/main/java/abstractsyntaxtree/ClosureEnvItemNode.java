/*
 * Holds one entry of a closure's environment: a type, a name and an expression. accept visits the
 * type and then the expression; the name is not handed to the visitor and is read through
 * getIdentifier instead.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class ClosureEnvItemNode extends SyntaxNode {
	private final TypeNode type;
	private final String ident;
	private final ExpressionNode exp;

	public ClosureEnvItemNode(final Symbol s, final TypeNode type, final String ident, final ExpressionNode exp) {
		super(s);
		this.type = type;
		this.ident = ident;
		this.exp = exp;
	}
	
	public String getIdentifier() {
		return ident;
	}

	@Override 
	  public void accept(Visitor visitor) throws CompilerException {   
			visitor.begin(this);
			Visitor v = visitor.visit(this);
			checkNull(type, v);
			checkNull(exp, v);
			visitor.end(this);
	}
}
