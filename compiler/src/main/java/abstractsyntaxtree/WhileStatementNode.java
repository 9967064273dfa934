/*
 * Represents a while loop as its parenthesized condition and body block; accept passes the
 * condition and then the body to checkNull with the visitor returned by visit, between begin and
 * end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class WhileStatementNode extends SyntaxNode {

	private ParExpressionNode parExpression;
	private BlockNode block;
	
	public WhileStatementNode(Symbol s, ParExpressionNode parExpression, BlockNode block) {
		super(s);
		this.parExpression = parExpression;
		this.block = block;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(parExpression, v);
		checkNull(block, v);
		visitor.end(this);
	}

}
