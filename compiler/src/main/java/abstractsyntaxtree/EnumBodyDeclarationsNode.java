/*
 * Syntax node holding a LinkedList of class-body declarations. Accept wraps traversal in begin and
 * end calls and passes the whole list to checkNull with the visitor that visit returns.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;

import lexer.Symbol;

public class EnumBodyDeclarationsNode extends SyntaxNode
{
	private LinkedList<ClassBodyDeclarationNode> classBodyDeclList;
	
	public EnumBodyDeclarationsNode(Symbol s, LinkedList<ClassBodyDeclarationNode> classBodyDeclList) {
		super(s);
		this.classBodyDeclList = classBodyDeclList;
	}

	public void accept(Visitor visitor) throws CompilerException
	{
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(classBodyDeclList,v);
		visitor.end(this);
	}
}
