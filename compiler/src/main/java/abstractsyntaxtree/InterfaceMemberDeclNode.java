/*
 * Represents a single interface member: a method or field declaration, a void method given as a
 * name plus declarator rest, a generic method, a nested class or a nested interface. Each
 * constructor fills only its own fields and leaves the rest null. identifier is set only in the
 * void-method form, so getIdentifier returns null for every other form.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class InterfaceMemberDeclNode extends SyntaxNode {

	private InterfaceMethodOrFieldDeclNode methodOrField = null;

	private String identifier = null;
	private VoidInterfaceMethodDeclaratorRestNode methodDeclaratorRest = null;

	private InterfaceGenericMethodDeclNode genericMethodDecl = null;
	private ClassDeclarationNode classDeclaration = null;
	private InterfaceDeclarationNode interfaceDeclaration = null;

	public InterfaceMemberDeclNode(Symbol s, InterfaceMethodOrFieldDeclNode methodOrField) {
		super(s);
		this.methodOrField = methodOrField;
	}

	/**
	 * The only constructor that sets identifier; the name is stored beside its declarator rest.
	 */
	public InterfaceMemberDeclNode(Symbol s, String identifier,
			VoidInterfaceMethodDeclaratorRestNode methodDeclartorRest) {
		super(s);
		this.identifier = identifier;
		this.methodDeclaratorRest = methodDeclartorRest;
	}

	public InterfaceMemberDeclNode(Symbol s, InterfaceGenericMethodDeclNode genericMethodDecl) {
		super(s);
		this.genericMethodDecl = genericMethodDecl;
	}

	public InterfaceMemberDeclNode(Symbol s, ClassDeclarationNode classDeclaration) {
		super(s);
		this.classDeclaration = classDeclaration;
	}

	public InterfaceMemberDeclNode(Symbol s, InterfaceDeclarationNode interfaceDeclaration) {
		super(s);
		this.interfaceDeclaration = interfaceDeclaration;
	}

	public String getIdentifier() {
		return identifier;
	}

	/**
	 * All five child slots are passed to checkNull in field order with the visitor returned by
	 * visit, while begin and end use the original one.
	 */
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);

		checkNull(methodOrField, v);
		checkNull(methodDeclaratorRest, v);
		checkNull(genericMethodDecl, v);
		checkNull(classDeclaration, v);
		checkNull(interfaceDeclaration, v);

		visitor.end(this);
	}

}
