/*
 * Wraps an interface declaration that is either a normal interface or an annotation type. Each
 * constructor sets one field and leaves the other null, and accept hands both to checkNull, the
 * normal one first.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class InterfaceDeclarationNode extends SyntaxNode {

	private NormalInterfaceDeclarationNode normalInterfaceDeclaration = null;
	private AnnotationTypeDeclarationNode annotationTypeDeclaration = null;

	public InterfaceDeclarationNode(Symbol s, NormalInterfaceDeclarationNode nid) {
		super(s);
		this.normalInterfaceDeclaration = nid;
	}

	public InterfaceDeclarationNode(Symbol s, AnnotationTypeDeclarationNode atd) {
		super(s);
		this.annotationTypeDeclaration = atd;
	}

	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);

		checkNull(normalInterfaceDeclaration, v);
		checkNull(annotationTypeDeclaration, v);

		visitor.end(this);
	}
}
