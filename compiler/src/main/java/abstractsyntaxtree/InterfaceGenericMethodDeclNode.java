/*
 * Models a generic method declared in an interface: type parameters, a return that is either a
 * type or void, the name and the remaining declarator. The typed constructor leaves isVoid false,
 * and the void constructor leaves typeNode null. Only the name and the void flag have getters; the
 * other parts are reached through accept.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class InterfaceGenericMethodDeclNode extends SyntaxNode {

	private TypeParametersNode typeParameters;

	private TypeNode typeNode = null;

	private boolean isVoid = false;

	private String identifier;
	private InterfaceMethodDeclaratorRestNode interfaceMethodDeclRest;

	public InterfaceGenericMethodDeclNode(Symbol s, TypeParametersNode typeParameters, TypeNode typeNode,
			String identifier, InterfaceMethodDeclaratorRestNode interfaceMethodDeclRest) {
		super(s);
		this.typeParameters = typeParameters;
		this.typeNode = typeNode;
		this.identifier = identifier;
		this.interfaceMethodDeclRest = interfaceMethodDeclRest;
	}

	/**
	 * This constructor takes isVoid from the caller and never sets typeNode.
	 */
	public InterfaceGenericMethodDeclNode(Symbol s, TypeParametersNode typeParameters, boolean isVoid,
			String identifier, InterfaceMethodDeclaratorRestNode interfaceMethodDeclRest) {
		super(s);
		this.typeParameters = typeParameters;
		this.isVoid = isVoid;
		this.identifier = identifier;
		this.interfaceMethodDeclRest = interfaceMethodDeclRest;
	}

	public boolean isVoid() {
		return isVoid;
	}

	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Visits type parameters, then the return type, then the declarator rest, all with the visitor
	 * from visit.
	 */
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);

		checkNull(typeParameters, v);
		checkNull(typeNode, v);
		checkNull(interfaceMethodDeclRest, v);

		visitor.end(this);
	}

}
