/*
 * Holds what follows a member's name, either field declarators or a method declarator rest, as
 * chosen by the constructor. accept passes both fields to checkNull, field part first, with the
 * visitor visit returned.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class MethodeOrFieldRestNode extends SyntaxNode {

	/**
	 * Each constructor sets exactly one of these two fields; the other stays null.
	 */
	private FieldDeclaratorsRestNode fieldDeclRest = null;
	private MethodeDeclaratorRestNode methodeDeclRest = null;

	/**
	 * Used for a field declaration; methodeDeclRest stays null.
	 */
	public MethodeOrFieldRestNode(Symbol s, FieldDeclaratorsRestNode fieldDeclRest) {
		super(s);
		this.fieldDeclRest = fieldDeclRest;
	}

	public MethodeOrFieldRestNode(Symbol s, MethodeDeclaratorRestNode methodeDeclRest) {
		super(s);
		this.methodeDeclRest = methodeDeclRest;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);

		checkNull(fieldDeclRest, v);
		checkNull(methodeDeclRest, v);

		visitor.end(this);
	}

}
