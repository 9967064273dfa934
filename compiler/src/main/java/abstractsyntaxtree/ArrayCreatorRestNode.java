/*
 * Has two shapes: an array initializer with a count, or a head expression plus an expression list
 * with a count; only the node fields are traversed, never the count.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;

import lexer.Symbol;

public class ArrayCreatorRestNode extends SyntaxNode {
	private int edgeClampsOpen = 0;
	private ArrayInitializerNode arrayInit = null;
	private ExpressionNode head = null;
	private LinkedList<ExpressionNode> expressionList = null;
	
	/**
	 * Initializer form: head and expressionList remain null.
	 */
	public ArrayCreatorRestNode(Symbol s, int edgeClampsOpen, ArrayInitializerNode arrayInit){
		super(s);
		this.edgeClampsOpen = edgeClampsOpen;
		this.arrayInit = arrayInit;
	}
	
	/**
	 * Expression form: arrayInit remains null.
	 */
	public ArrayCreatorRestNode(Symbol s, ExpressionNode head, LinkedList<ExpressionNode> expressionList, int edgeClampsOpen){
		super(s);
		this.head = head;
		this.expressionList = expressionList;
		this.edgeClampsOpen = edgeClampsOpen;
	}
	
	/**
	 * Returns edgeClampsOpen exactly as passed to the constructor, for example 2 for a node built
	 * with 2; both constructors overwrite the field's initial 0.
	 */
	public int getDim() {
		return edgeClampsOpen;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		
		checkNull(this.arrayInit,v);
		checkNull(this.head,v);
		checkNull(this.expressionList,v);
		
		visitor.end(this);
	}
	
}
