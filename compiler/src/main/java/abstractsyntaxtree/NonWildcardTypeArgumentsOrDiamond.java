/*
 * Holds either a diamond or explicit non-wildcard type arguments; the first constructor leaves the
 * arguments null, so accept hands on children only for nodes built by the second.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class NonWildcardTypeArgumentsOrDiamond extends SyntaxNode {

	private boolean isDiamond;
	private NonWildcardTypeArgumentsNode typeArguments;

	public NonWildcardTypeArgumentsOrDiamond(Symbol s, boolean isDiamond) {
		super(s);
		typeArguments = null;
		this.isDiamond = isDiamond;
	}

	/**
	 * Explicit arguments rule out a diamond, so the flag is forced false here.
	 */
	public NonWildcardTypeArgumentsOrDiamond(Symbol s, NonWildcardTypeArgumentsNode typeArguments) {
		super(s);
		this.typeArguments = typeArguments;
		this.isDiamond = false;
	}

	public boolean isDiamond() {
		return isDiamond;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(typeArguments, v);
		visitor.end(this);
	}

}
