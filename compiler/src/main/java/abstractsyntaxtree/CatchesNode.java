/*
 * Holds one or more catch clauses as a first clause plus an optional list of further ones, and
 * walks them for a visitor: begin, visit, then the head and the rest with the visitor that visit
 * returns, then end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;

import lexer.Symbol;

/**
 * <pre>
 * catches
 * 	: catchClause { catchClause }
 * </pre>
 *
 */
public class CatchesNode extends SyntaxNode {

	//catchClause { catchClause } 
	private CatchClauseNode head;
	/**
	 * Stays null when the single-clause constructor is used, and accept still hands it to
	 * checkNull.
	 */
	private LinkedList<CatchClauseNode> cList = null;

	public CatchesNode(Symbol s, CatchClauseNode head) {
		super(s);
		this.head = head;
	}

	public CatchesNode(Symbol s, CatchClauseNode head, LinkedList<CatchClauseNode> cList) {
		super(s);
		this.head = head;
		this.cList = cList;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(head, v);
		checkNull(cList, v);
		visitor.end(this);
	}

}
