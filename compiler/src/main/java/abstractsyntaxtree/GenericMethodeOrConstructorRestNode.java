/*
 * Holds the part of a generic declaration that follows its type parameters, in one of three shapes
 * chosen by constructor: a typed method, a method flagged by isVoid, or a constructor. Each shape
 * sets the identifier and one declarator rest, leaving the other fields at their defaults. accept
 * visits type, methodeDeclRest and constructorDeclRest in that order.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class GenericMethodeOrConstructorRestNode extends SyntaxNode {

	/**
	 * Stays null for the isVoid and constructor shapes.
	 */
	private TypeNode type = null;
	/**
	 * True only when the second constructor is passed true.
	 */
	private boolean isVoid = false;
	private String identifier;
	private MethodeDeclaratorRestNode methodeDeclRest = null;
	private ConstructorDeclaratorRestNode constructorDeclRest = null;
	
	public GenericMethodeOrConstructorRestNode(Symbol s, TypeNode type, String identifier, MethodeDeclaratorRestNode methodeDeclRest) {
		super(s);
		this.type = type;
		this.identifier = identifier;
		this.methodeDeclRest = methodeDeclRest;
	}
	
	public GenericMethodeOrConstructorRestNode(Symbol s, boolean isVoid, String identifier, MethodeDeclaratorRestNode methodeDeclRest) {
		super(s);
		this.isVoid = isVoid;
		this.identifier = identifier;
		this.methodeDeclRest = methodeDeclRest;
	}
	
	public GenericMethodeOrConstructorRestNode(Symbol s, String identifier, ConstructorDeclaratorRestNode constructorDeclRest) {
		super(s);
		this.identifier = identifier;
		this.constructorDeclRest = constructorDeclRest;
	}
	
	public String getIdentifier() {
		return identifier;
	}
	
	public boolean isVoid() {
		return isVoid;
	}
	
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(type, v);
		checkNull(methodeDeclRest, v);
		checkNull(constructorDeclRest, v);
		visitor.end(this);
	}

}
