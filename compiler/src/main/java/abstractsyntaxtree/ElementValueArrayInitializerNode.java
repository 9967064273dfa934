/*
 * Syntax node wrapping one element-values child plus a flag recording whether a comma was present.
 * Only the child is traversed, with the visitor that visit returns. Code that needs the flag must
 * read hasComma() itself, for example from within visit.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class ElementValueArrayInitializerNode extends SyntaxNode
{
	private ElementValuesNode values = null;
	private boolean hasComma = false;
	
	public ElementValueArrayInitializerNode(Symbol s, ElementValuesNode values, boolean hasComma) {
		super(s);
		this.values = values;
		this.hasComma = hasComma;
	}
	public boolean hasComma(){return hasComma;}

	public void accept(Visitor visitor) throws CompilerException
	{
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(values,v);
		visitor.end(this);
	}
}
