/*
 * Covers an interface member that starts with a type and a name and continues as either a method
 * or a constant field, as the rest node decides. accept visits the type, then the rest.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class InterfaceMethodOrFieldDeclNode extends SyntaxNode {

	private TypeNode type;
	private String identifier;
	private InterfaceMethodOrFieldRestNode imofr;

	public InterfaceMethodOrFieldDeclNode(Symbol s, TypeNode type, String identifier,
			InterfaceMethodOrFieldRestNode imofr) {
		super(s);
		this.type = type;
		this.identifier = identifier;
		this.imofr = imofr;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);

		checkNull(type, v);
		checkNull(imofr, v);

		visitor.end(this);
	}

}
