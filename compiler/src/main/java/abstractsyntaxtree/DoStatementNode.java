/*
 * Represents a do loop as a body block and its parenthesised condition; accept visits the block
 * before the condition, matching source order, with the visitor returned by visit between begin
 * and end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class DoStatementNode extends SyntaxNode {

	private BlockNode block;
	private ParExpressionNode parExpression;
	
	public DoStatementNode(Symbol s, BlockNode block, ParExpressionNode parExpression) {
		super(s);
		this.block = block;
		this.parExpression = parExpression;
	}

	@Override 
	  public void accept(Visitor visitor) throws CompilerException {   
			visitor.begin(this);
			Visitor v = visitor.visit(this);
			checkNull(block, v);
			checkNull(parExpression, v);
			visitor.end(this);
	}
}
