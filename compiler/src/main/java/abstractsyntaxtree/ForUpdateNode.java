/*
 * Holds the update part of a for loop, with the same layout as ForInitNode: a head statement
 * expression plus a further list. accept calls begin and visit, passes the head and then the list
 * with the visitor that visit returned, and finishes with end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;

import lexer.Symbol;

public class ForUpdateNode extends SyntaxNode {

	private StatementExpressionNode head;
	private LinkedList<StatementExpressionNode> statementExpressionList;
	
	public ForUpdateNode(Symbol s, StatementExpressionNode head, LinkedList<StatementExpressionNode> statementExpressionList) {
		super(s);
		this.head = head;
		this.statementExpressionList = statementExpressionList;
	}
	
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(head, v);
		checkNull(statementExpressionList, v);
		visitor.end(this);
	}

}
