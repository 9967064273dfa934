/*
 * Syntax node for a list of enum constants, stored as a head constant plus a LinkedList of more
 * constants. Accept passes the head, then the list, to checkNull with the visitor that visit
 * returns, so the head is always offered first.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;

import lexer.Symbol;

public class EnumConstantsNode extends SyntaxNode
{
	private EnumConstantNode head = null;
	private LinkedList<EnumConstantNode> enumConstantList;
	
	public EnumConstantsNode(Symbol s, EnumConstantNode head, LinkedList<EnumConstantNode> enumConstantList) {
		super(s);
		this.head = head;
		this.enumConstantList = enumConstantList;
	}

	public void accept(Visitor visitor) throws CompilerException
	{
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(head,v);
		checkNull(enumConstantList,v);
		visitor.end(this);
	}
}
