/*
 * Holds a catch type as a head qualified identifier plus a list of further ones; accept passes the
 * head, then the list, to checkNull with the visitor visit returns.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;

import lexer.Symbol;

public class CatchTypeNode extends SyntaxNode {
	private QualifiedIdentifierNode head;
	private LinkedList<QualifiedIdentifierNode> identList;

	public CatchTypeNode(Symbol s, QualifiedIdentifierNode head, LinkedList<QualifiedIdentifierNode> identList){
		super(s);
		this.head = head;
		this.identList = identList;
	}
	
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		
		checkNull(this.head,v);
		checkNull(this.identList,v);
		
		visitor.end(this);
	}
	
}
