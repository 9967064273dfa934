/*
 * Holds the rest of the first constant declarator together with any further comma-separated named
 * declarators. accept visits the head rest node, then the list of ConstantDeclaratorNode entries,
 * using the visitor returned by visit between begin and end; both are passed to checkNull.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;

import lexer.Symbol;

/**
 * <pre>
 * constantDeclaratorsRest
 * 	: constantDeclaratorRest { ',' constantDeclarator }
 * </pre>
 *
 */
public class ConstantDeclaratorsRestNode extends SyntaxNode {

	private ConstantDeclaratorRestNode head;
	private LinkedList<ConstantDeclaratorNode> list = null;

	public ConstantDeclaratorsRestNode(Symbol s, ConstantDeclaratorRestNode head, LinkedList<ConstantDeclaratorNode> list) {
		super(s);
		this.head = head;
		this.list = list;
	}

	@Override 
	  public void accept(Visitor visitor) throws CompilerException {   
			visitor.begin(this);
			Visitor v = visitor.visit(this);
			checkNull(head, v);
			checkNull(list, v);
		visitor.end(this);
	}
}
