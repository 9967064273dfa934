/*
 * Syntax node joining an Expression3Node with an optional Expression2RestNode. Traversal visits
 * the first child before the rest part, using the visitor returned by visit.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class Expression2Node extends SyntaxNode
{
	private Expression3Node expression3;
	/**
	 * Stays null when the one-child constructor is used, so there is no rest child to visit.
	 */
	private Expression2RestNode expression2Rest = null;
	
	public Expression2Node(Symbol s, Expression3Node expression3) {
		super(s);
		this.expression3 = expression3;
	}
	
	public Expression2Node(Symbol s, Expression3Node expression3, Expression2RestNode expression2Rest) {
		super(s);
		this.expression3 = expression3;
		this.expression2Rest = expression2Rest;
	}

	public void accept(Visitor visitor) throws CompilerException
	{
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(expression3,v);
		checkNull(expression2Rest,v);
		visitor.end(this);
	}
}
