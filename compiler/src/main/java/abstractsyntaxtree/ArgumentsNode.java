/*
 * Represents call arguments as a head expression plus a list of remaining expressions.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;

import lexer.Symbol;

public class ArgumentsNode extends SyntaxNode {
	private ExpressionNode head = null;
	private LinkedList<ExpressionNode> expressionList = null;

	/**
	 * Empty-argument form: both head and expressionList stay null.
	 */
	public ArgumentsNode(Symbol s){
		super(s);
	}
	
	public ArgumentsNode(Symbol s, ExpressionNode head, LinkedList<ExpressionNode> expressionList){
		super(s);
		this.head = head;
		this.expressionList = expressionList;
	}

	/**
	 * head is handed to checkNull before expressionList, so the head expression reaches the
	 * visitor first.
	 */
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		
		checkNull(this.head,v);
		checkNull(this.expressionList,v);
		
		visitor.end(this);
	}
}
