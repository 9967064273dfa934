/*
 * Syntax node holding one element value plus an ArrayList of more values. Traversal hands the
 * single value first, then the list, to the visitor returned by visit. Begin and end go to the
 * caller's visitor.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.ArrayList;

import lexer.Symbol;

public class ElementValuesNode extends SyntaxNode
{
	private ElementValueNode value;
	private ArrayList<ElementValueNode> valueList;
	
	public ElementValuesNode(Symbol s, ElementValueNode value, ArrayList<ElementValueNode> valueList) {
		super(s);
		this.value = value;
		this.valueList = valueList;
	}

	public void accept(Visitor visitor) throws CompilerException
	{
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(value,v);
		checkNull(valueList,v);
		visitor.end(this);
	}
}
