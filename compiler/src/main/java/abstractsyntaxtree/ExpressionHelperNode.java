/*
 * Syntax node that builds a chain: each node holds one ExpressionNode and the next
 * ExpressionHelperNode. The one-argument constructor leaves both null and serves as the empty
 * link.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class ExpressionHelperNode extends SyntaxNode
{
	private ExpressionNode expression = null;
	private ExpressionHelperNode expHelper = null;

	public ExpressionHelperNode(Symbol s) {
		super(s);

	}
	public ExpressionHelperNode(Symbol s, ExpressionNode expression, ExpressionHelperNode expHelper) {
		super(s);
		this.expHelper = expHelper;
		this.expression = expression;
	}

	public void accept(Visitor visitor) throws CompilerException
	{
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		// The nested helper is visited before this node's own expression, the reverse of
		// constructor order. In a chain, deeper expressions are therefore reached before shallower
		// ones.
		checkNull(expHelper,v);
		checkNull(expression,v);
		visitor.end(this);
	}
}
