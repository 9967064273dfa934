/*
 * Syntax node holding a single element-value pair plus an ArrayList of further pairs. Accept
 * brackets traversal with begin and end. It passes the single pair first and the list second to
 * checkNull, so visitors meet them in that order.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.ArrayList;

import lexer.Symbol;

public class ElementValuePairsNode extends SyntaxNode
{
	private ElementValuePairNode valuePair;
	private ArrayList<ElementValuePairNode> pairList;
	
	public ElementValuePairsNode(Symbol s, ElementValuePairNode valuePair, ArrayList<ElementValuePairNode> pairList) {
		super(s);
		this.valuePair = valuePair;
		this.pairList = pairList;
	}

	public void accept(Visitor visitor) throws CompilerException
	{
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(valuePair,v);
		checkNull(pairList,v);
		visitor.end(this);
	}
}
