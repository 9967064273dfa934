/*
 * Represents one class member declaration: a method or field, a void method, a constructor, a
 * generic method or constructor, a nested class or a nested interface. Each constructor fills one
 * of six fields and leaves the rest null, so the field that is set tells which form it is.
 * hasConstructor reports whether the constructor form was used. accept walks all six slots in
 * field order between begin and end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

/**
 * Contains two Helper :)
 * 
 *
 */
public class MemberDeclNode extends SyntaxNode {

	private MethodeOrFieldDeclNode methodeOrFieldDecl = null;
	private VoidMethodeDeclaratorRestHelperNode voidMethodeRestDecl = null;
	private ConstructorDeclaratorRestHelperNode constructorRestDecl = null;

	private GenericMethodeOrConstructorDeclNode genericMethodeOrConstructorDecl = null;

	private ClassDeclarationNode classDecl = null;
	private InterfaceDeclarationNode interfaceDecl = null;

	public MemberDeclNode(Symbol s, MethodeOrFieldDeclNode methodeOrField) {
		super(s);
		methodeOrFieldDecl = methodeOrField;
	}

	public MemberDeclNode(Symbol s, VoidMethodeDeclaratorRestHelperNode voidMethodeDecl) {
		super(s);
		voidMethodeRestDecl = voidMethodeDecl;
	}

	public MemberDeclNode(Symbol s, ConstructorDeclaratorRestHelperNode constructorRestDecl) {
		super(s);
		this.constructorRestDecl = constructorRestDecl;
	}

	public MemberDeclNode(Symbol s, GenericMethodeOrConstructorDeclNode genericMethodeOrConstructor) {
		super(s);
		genericMethodeOrConstructorDecl = genericMethodeOrConstructor;
	}

	public MemberDeclNode(Symbol s, ClassDeclarationNode classDecl) {
		super(s);
		this.classDecl = classDecl;
	}

	public MemberDeclNode(Symbol s, InterfaceDeclarationNode interfaceDecl) {
		super(s);
		this.interfaceDecl = interfaceDecl;
	}

	/**
	 * True only when the ConstructorDeclaratorRestHelperNode constructor received a non-null
	 * argument; a null argument there still yields false.
	 */
	public boolean hasConstructor() {
		if (constructorRestDecl == null) {
			return false;
		}
		return true;
	}

	/**
	 * Children get the visitor returned by visit, while begin and end use the original one.
	 */
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);

		checkNull(methodeOrFieldDecl, v);
		checkNull(voidMethodeRestDecl, v);
		checkNull(constructorRestDecl, v);
		checkNull(genericMethodeOrConstructorDecl, v);
		checkNull(classDecl, v);
		checkNull(interfaceDecl, v);

		visitor.end(this);
	}
}
