/*
 * Syntax node joining an Expression2Node with an optional Expression1RestNode. Accept visits the
 * first child before the rest, using the visitor returned by visit, while begin and end go to the
 * caller's visitor.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class Expression1Node extends SyntaxNode
{
	private Expression2Node expression2; //LHS
	/**
	 * Defaults to null, so a node built with the single-child constructor has no rest part.
	 */
	private Expression1RestNode expression1Rest = null; //RHS
	
	public Expression1Node(Symbol s, Expression2Node expression2) {
		super(s);
		this.expression2 = expression2;
	}
	
	public Expression1Node(Symbol s, Expression2Node expression2, Expression1RestNode expression1Rest) {
		super(s);
		this.expression2 = expression2;
		this.expression1Rest = expression1Rest;
	}

	public void accept(Visitor visitor) throws CompilerException
	{
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(expression2,v);
		checkNull(expression1Rest,v);
		visitor.end(this);
	}
}
