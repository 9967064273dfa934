/*
 * Holds a type, an identifier string and the rest of a method declarator, and is built without a
 * Symbol. accept visits the type before methodeRest; the identifier is not a node and is only
 * available through getIdentifier.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

public class GenericMethodeOrConstructorHelperNode extends SyntaxNode {

	private TypeNode type = null;
	private String ident;
	private MethodeDeclaratorRestNode methodeRest;
	
	public GenericMethodeOrConstructorHelperNode(TypeNode type, String ident, MethodeDeclaratorRestNode methodeRest) {
		this.type = type;
		this.ident = ident;
		this.methodeRest = methodeRest;
	}
	
	public String getIdentifier() {
		return ident;
	}
	
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(type, v);
		checkNull(methodeRest, v);
		visitor.end(this);
	}
	
}
