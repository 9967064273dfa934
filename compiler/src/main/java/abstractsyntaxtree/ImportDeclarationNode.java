/*
 * Records one import declaration: the qualified name plus flags for the static form and for a
 * trailing wildcard. Only the name node is visited as a child; the flags are read through their
 * getters.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class ImportDeclarationNode extends SyntaxNode{
	private boolean isStatic;
	private boolean hasWildcard;
	private QualifiedIdentifierNode qin;
	
	public ImportDeclarationNode(Symbol s, QualifiedIdentifierNode qin, boolean isStatic, boolean hasWildcard) {
		super(s);
		this.qin = qin;
		this.isStatic = isStatic;
		this.hasWildcard = hasWildcard;
	}

	public boolean isStatic() {
		return isStatic;
	}

	public boolean hasWildcard() {
		return hasWildcard;
	}

	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(qin, v);
		visitor.end(this);
	}
}
