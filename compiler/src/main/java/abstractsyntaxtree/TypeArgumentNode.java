/*
 * Holds one type argument: a type plus three flags for a wildcard and its extends or super bound.
 * accept visits only the type; the flags are read through the getters.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class TypeArgumentNode extends SyntaxNode {

	private TypeNode type;
	private boolean hasQuestionMark;
	private boolean extendsOf;
	private boolean superOf;

	/**
	 * Plain argument with no wildcard, so all three flags are false.
	 */
	public TypeArgumentNode(Symbol s, TypeNode Type) {
		super(s);
		hasQuestionMark = false;
		extendsOf = false;
		superOf = false;
		type = Type;
	}

	/**
	 * Flags are stored as given with no check between them, so extendsOf and superOf are both true
	 * if the caller passes that.
	 */
	public TypeArgumentNode(Symbol s, boolean hasQuestionMark, boolean extendsOf, boolean superOf, TypeNode type) {
		super(s);
		this.type = type;
		this.hasQuestionMark = hasQuestionMark;
		this.extendsOf = extendsOf;
		this.superOf = superOf;
	}
	
	public boolean hasQuestionMark() {
		return hasQuestionMark;
	}
	
	public boolean hasExtendsOf() {
		return extendsOf;
	}
	
	public boolean hasSuperOf() {
		return superOf;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(type, v);	
		visitor.end(this);
	}

}
