/*
 * Wraps a parenthesised expression; accept brackets it with begin and end and hands the inner
 * expression to checkNull with visit's visitor.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

/**
 * ( Expression ).
 */
public class ParExpressionNode extends SyntaxNode {

	private ExpressionNode expression;

	public ParExpressionNode(Symbol s, ExpressionNode expression) {
		super(s);
		this.expression = expression;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(expression, v);
		visitor.end(this);
	}

}
