/*
 * Syntax node pairing an identifier string with one element-value child. The identifier is not
 * handed to the visitor and is only available through getIdentifier. The value child is traversed
 * with the visitor that visit returns.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class ElementValuePairNode extends SyntaxNode
{
	private String identifier;
	private ElementValueNode value;
	
	public ElementValuePairNode(Symbol s, String identifier, ElementValueNode value) {
		super(s);
		this.identifier = identifier;
		this.value=value;
	}
	public String getIdentifier(){return identifier;}

	public void accept(Visitor visitor) throws CompilerException
	{
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(value,v);
		visitor.end(this);
	}
}
