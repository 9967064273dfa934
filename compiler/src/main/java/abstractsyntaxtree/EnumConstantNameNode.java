/*
 * Leaf syntax node carrying only an identifier. Accept runs begin, visit and end on one visitor
 * and ignores what visit returns, since there are no children.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class EnumConstantNameNode extends SyntaxNode
{
	private String identifier;
	public EnumConstantNameNode(Symbol s, String ident) {
		super(s);
		identifier = ident;
	}

	public String getIdentifier(){return identifier;}

	public void accept(Visitor visitor) throws CompilerException
	{
		visitor.begin(this);
		visitor.visit(this);
		visitor.end(this);
	}
}
