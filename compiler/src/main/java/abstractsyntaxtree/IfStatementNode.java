/*
 * Represents an if statement with a parenthesized condition, a then-block and an optional
 * else-block that stays null when the two-argument constructor is used.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class IfStatementNode extends SyntaxNode {

	private ParExpressionNode parExpression;
	private BlockNode block;
	private BlockNode elseBlock = null;

	public IfStatementNode(Symbol s, ParExpressionNode parExpression, BlockNode block) {
		super(s);
		this.parExpression = parExpression;
		this.block = block;
	}

	public IfStatementNode(Symbol s, ParExpressionNode parExpression, BlockNode block, BlockNode elseBlock) {
		super(s);
		this.parExpression = parExpression;
		this.block = block;
		this.elseBlock = elseBlock;
	}

	/**
	 * Children go to checkNull as condition, then block, then else-block, using the visitor from
	 * visit; begin and end wrap them on the original visitor.
	 */
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);

		checkNull(parExpression, v);
		checkNull(block, v);
		checkNull(elseBlock, v);

		visitor.end(this);
	}

}
