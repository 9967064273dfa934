/*
 * Holds one top-level type declaration: a class or interface, a TjImplDeclarationNode, or a lone
 * semicolon, each chosen by its own constructor.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class TypeDeclarationNode extends SyntaxNode {

	private ClassOrInterfaceDeclaratioNode coid;
	private boolean hasSemicolon;
	private TjImplDeclarationNode tjImpl;

	public TypeDeclarationNode(Symbol s, TjImplDeclarationNode impl) {
		super(s);
		tjImpl = impl;
		hasSemicolon = false;
	}	
	
	public TypeDeclarationNode(Symbol s, ClassOrInterfaceDeclaratioNode coid) {
		super(s);
		this.coid = coid;
		this.hasSemicolon = false;
	}
	
	/**
	 * Semicolon form: neither child is set, and isEmpty returns the passed flag.
	 */
	public TypeDeclarationNode(Symbol s, boolean hasSemicolon) {
		super(s);
		this.coid = null;
		this.hasSemicolon = hasSemicolon;
	}
	
	public boolean isEmpty() {
		return hasSemicolon;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		// Each constructor sets at most one of coid and tjImpl; both go to checkNull, with the
		// class or interface first.
		checkNull(coid, v);	
		checkNull(tjImpl, v);
		visitor.end(this);
	}

}
