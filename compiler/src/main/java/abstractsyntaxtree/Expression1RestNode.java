/*
 * Syntax node holding two ExpressionNode children. Accept offers expression first and then
 * expresion1 to the visitor returned by visit. It wraps this in begin and end on the caller's
 * visitor.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class Expression1RestNode extends SyntaxNode
{
	private ExpressionNode expression;
	private ExpressionNode expresion1;
	
	public Expression1RestNode(Symbol s, ExpressionNode expression, ExpressionNode expression1) {
		super(s);
		this.expression = expression;
		this.expresion1 = expression1;
	}

	public void accept(Visitor visitor) throws CompilerException
	{
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(expression,v);
		checkNull(expresion1,v);
		visitor.end(this);
	}
}
