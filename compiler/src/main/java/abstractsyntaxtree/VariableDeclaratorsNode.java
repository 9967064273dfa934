/*
 * Holds a comma-separated list of declarators as a head plus a LinkedList of the rest.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;

import lexer.Symbol;

public class VariableDeclaratorsNode extends SyntaxNode {

	private VariableDeclaratorNode head;
	
	private LinkedList<VariableDeclaratorNode> vList;

	/**
	 * Single-declarator form, so vList is null.
	 */
	public VariableDeclaratorsNode(Symbol s, VariableDeclaratorNode head) {
		super(s);
		this.vList = null;
		this.head = head;
	}
	
	public VariableDeclaratorsNode(Symbol s, VariableDeclaratorNode head, LinkedList<VariableDeclaratorNode> vList) {
		super(s);
		this.head = head;
		this.vList = vList;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		// The head goes first, then the remaining declarators, each through checkNull with the
		// visitor returned by visit.
		checkNull(head, v);
		checkNull(vList, v);
		visitor.end(this);
	}

}
