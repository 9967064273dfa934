/*
 * Wraps the list of declarations in a class body; accept calls begin, then visit, then passes the
 * whole list to checkNull with the visitor that visit returned, and finishes with end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.ArrayList;

import lexer.Symbol;

/**
 * <pre>
 * classBody
 * 	: { classBodyDeclaration }
 * </pre>
 *
 */
public class ClassBodyNode extends SyntaxNode {

	private ArrayList<ClassBodyDeclarationNode> classBodyDeclarationList;
	
	public ClassBodyNode(Symbol s, ArrayList<ClassBodyDeclarationNode> list) {
		super(s);
		classBodyDeclarationList = list;
	}
	
	@Override 
	  public void accept(Visitor visitor) throws CompilerException {   
			visitor.begin(this);
			Visitor v = visitor.visit(this);
			checkNull(classBodyDeclarationList, v);
		visitor.end(this);
	}

}
