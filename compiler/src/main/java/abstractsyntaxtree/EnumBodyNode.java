/*
 * Syntax node for an enum body: optional constants, an optional trailing-comma flag, and optional
 * body declarations. Seven constructors each set a different subset of these. Accept traverses
 * constants, then declarations; the flag is not traversed and is read through hasComma.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class EnumBodyNode extends SyntaxNode
{
	private EnumConstantsNode enumConstants = null;
	private boolean hasComma = false;
	private EnumBodyDeclarationsNode enumBodyDecls = null;
	
	/**
	 * Any field a constructor does not take keeps its initializer. For example, EnumBodyNode(s,
	 * true) has no constants, no declarations and hasComma true.
	 */
	public EnumBodyNode(Symbol s,EnumConstantsNode enumConstants) {
		super(s);
		this.enumConstants = enumConstants;
	}
	public EnumBodyNode(Symbol s, boolean hasComma) {
		super(s);
		this.hasComma = hasComma;
	}
	public EnumBodyNode(Symbol s, EnumBodyDeclarationsNode enumBodyDecls) {
		super(s);
		this.enumBodyDecls = enumBodyDecls;
	}
	/**
	 * Bare form: both children stay null and hasComma stays false.
	 */
	public EnumBodyNode(Symbol s) {
		super(s);
	}
	public EnumBodyNode(Symbol s, EnumConstantsNode enumConstants, boolean hasComma) {
		super(s);
		this.enumConstants = enumConstants;
		this.hasComma = hasComma;
	}
	public EnumBodyNode(Symbol s, EnumConstantsNode enumConstants, boolean hasComma, EnumBodyDeclarationsNode enumBodyDecls) {
		super(s);
		this.enumConstants = enumConstants;
		this.hasComma = hasComma;
		this.enumBodyDecls = enumBodyDecls;
	}
	public EnumBodyNode(Symbol s, boolean hasComma, EnumBodyDeclarationsNode enumBodyDecls) {
		super(s);
		this.hasComma = hasComma;
		this.enumBodyDecls = enumBodyDecls;
	}
	public boolean hasComma(){return hasComma;}

	public void accept(Visitor visitor) throws CompilerException
	{
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		// Constants are handed over before declarations, so a visitor sees them in the order they
		// appear in an enum body.
		checkNull(enumConstants,v);
		checkNull(enumBodyDecls,v);
		visitor.end(this);
	}
}
