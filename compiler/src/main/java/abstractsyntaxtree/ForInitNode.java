/*
 * Holds the initialisation part of a for loop as a head statement expression plus a further list
 * of statement expressions. accept runs begin and visit, passes the head and then the list to
 * checkNull with the visitor that visit returned, and ends with end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;

import lexer.Symbol;

public class ForInitNode extends SyntaxNode {

	private StatementExpressionNode head;
	private LinkedList<StatementExpressionNode> statementExpressionList;
	
	public ForInitNode(Symbol s, StatementExpressionNode head, LinkedList<StatementExpressionNode> statementExpressionList) {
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
