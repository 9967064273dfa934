/*
 * Joins a member's type and name with the rest that makes it a method or a field. accept calls
 * begin, then visit, passes type and rest to checkNull with the visitor visit returned, and ends
 * with end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class MethodeOrFieldDeclNode extends SyntaxNode {

	private TypeNode type;
	private String identifier;
	/**
	 * Says whether the member is a method or a field.
	 */
	private MethodeOrFieldRestNode mofr;

	public MethodeOrFieldDeclNode(Symbol s, TypeNode type, String identifier, MethodeOrFieldRestNode mofr) {
		super(s);
		this.type = type;
		this.identifier = identifier;
		this.mofr = mofr;
	}

	public String getIdentifier() {
		return identifier;
	}

	/**
	 * The identifier is not visited. The type is visited before the method-or-field rest.
	 */
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);

		checkNull(type, v);
		checkNull(mofr, v);

		visitor.end(this);
	}

}
