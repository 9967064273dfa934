/*
 * Syntax tree node holding an identifier string and an optional type-arguments child. The
 * identifier is read only through getIdentifier. Accept wraps traversal in begin and end, and
 * hands only the type-arguments child onward.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class DotIdentifierTypeArgumentsHelperNode extends SyntaxNode
{
	private String identifier;
	private TypeArgumentsNode typeArguments;
	
	public DotIdentifierTypeArgumentsHelperNode(Symbol s, String identifier, TypeArgumentsNode TargN) {
		super(s);
		this.identifier=identifier;
		this.typeArguments = TargN;
	}
	public String getIdentifier(){return identifier;}
	public TypeArgumentsNode getTypeArguments(){return typeArguments;}

	public void accept(Visitor visitor) throws CompilerException
	{
		visitor.begin(this);
		// The child gets the visitor returned by visit, which may differ from the one receiving
		// begin and end.
		Visitor v = visitor.visit(this);
		checkNull(typeArguments,v);
		visitor.end(this);
	}
}
