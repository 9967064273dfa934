/*
 * Stands for either a diamond or explicit type arguments, and the constructor used decides which.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class TypeArgumentsOrDiamondNode extends SyntaxNode {

	private boolean isDiamond;
	private TypeArgumentsNode typeArguments;

	/**
	 * Diamond form: typeArguments stays null and isDiamond takes the passed value.
	 */
	public TypeArgumentsOrDiamondNode(Symbol s, boolean isDiamond) {
		super(s);
		this.isDiamond = false;
		typeArguments = null;
		this.isDiamond = isDiamond;
	}

	/**
	 * Explicit form: isDiamond is forced to false, so isDiamond() is true only when the diamond
	 * constructor received true.
	 */
	public TypeArgumentsOrDiamondNode(Symbol s, TypeArgumentsNode typeArguments) {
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
		// Nothing else is visited, since the diamond form carries only the flag.
		checkNull(typeArguments, v);
		visitor.end(this);

	}

}
