/*
 * Holds the ordered declarations of an interface body and passes the whole list to checkNull
 * between begin and end, using the visitor returned by visit.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.ArrayList;

import lexer.Symbol;

public class InterfaceBodyNode extends SyntaxNode {

	private ArrayList<InterfaceBodyDeclarationNode> interfaceBodyList;

	public InterfaceBodyNode(Symbol s, ArrayList<InterfaceBodyDeclarationNode> list) {
		super(s);
		this.interfaceBodyList = list;
	}

	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);

		checkNull(interfaceBodyList, v);

		visitor.end(this);
	}

}
