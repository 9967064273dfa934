/*
 * Pairs an identifier string with the rest of a constructor declarator. Its constructor takes no
 * Symbol, so the superclass no-argument constructor runs. accept visits only consRest, because the
 * identifier is a plain string read through getIdentifier.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

public class GenericConstructorDeclaratorRestHelperNode extends SyntaxNode {
	
	private String ident;
	private ConstructorDeclaratorRestNode consRest;
	
	public GenericConstructorDeclaratorRestHelperNode(String ident, ConstructorDeclaratorRestNode consRest) {
		this.ident = ident;
		this.consRest = consRest;
	}
	
	public String getIdentifier() {
		return ident;
	}
	
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(consRest, v);
		visitor.end(this);
	}

}
