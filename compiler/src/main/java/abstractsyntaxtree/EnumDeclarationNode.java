/*
 * Syntax node for an enum declaration: the name string, an implements type list and the enum body.
 * The name is only exposed through getName. Traversal hands the implements list and then the body
 * to the visitor returned by visit.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class EnumDeclarationNode extends SyntaxNode
{
	private String enumName;
	private TypeListNode implementsList;
	private EnumBodyNode enumBody;
	
	public EnumDeclarationNode(Symbol s, String enumName, TypeListNode implementsList, EnumBodyNode enumBody) {
		super(s);
		this.enumName=enumName;
		this.implementsList = implementsList;
		this.enumBody = enumBody;
	}
	public String getName(){return enumName;}

	public void accept(Visitor visitor) throws CompilerException
	{
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(implementsList,v);
		checkNull(enumBody,v);
		visitor.end(this);
	}
}
