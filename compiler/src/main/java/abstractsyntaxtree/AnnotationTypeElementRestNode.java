/*
 * Holds one of five alternative forms, chosen by the constructor: a type and identifier with a
 * method-or-constant rest, or a nested class, interface, enum or annotation type declaration.
 * Fields the chosen constructor does not set remain null.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class AnnotationTypeElementRestNode extends SyntaxNode {
	private TypeNode type = null;
	/**
	 * Set only by the first constructor, so getIdentifier returns null for each nested-declaration
	 * form.
	 */
	private String identifier = null;
	private AnnotationMethodOrConstantRestNode annotationMethodOrConstantRest = null;
	private ClassDeclarationNode classDeclaration = null;
	private InterfaceDeclarationNode interfaceDeclaration = null;
	private EnumDeclarationNode enumDeclaration = null;
	private AnnotationTypeDeclarationNode annotationTypeDeclaration = null;
	
	/**
	 * The only constructor that fills three fields; the four nested-declaration fields stay null
	 * here.
	 */
	public AnnotationTypeElementRestNode(Symbol s, TypeNode type, String identifier, AnnotationMethodOrConstantRestNode annotationMethodOrConstantRest){
		super(s);
		this.type = type;
		this.identifier = identifier;
		this.annotationMethodOrConstantRest = annotationMethodOrConstantRest;
	}
	
	public AnnotationTypeElementRestNode(Symbol s, ClassDeclarationNode classDeclaration){
		super(s);
		this.classDeclaration = classDeclaration;
	}
	
	public AnnotationTypeElementRestNode(Symbol s, InterfaceDeclarationNode interfaceDeclaration){
		super(s);
		this.interfaceDeclaration = interfaceDeclaration;
	}
	
	public AnnotationTypeElementRestNode(Symbol s, EnumDeclarationNode enumDeclaration){
		super(s);
		this.enumDeclaration = enumDeclaration;
	}
	
	public AnnotationTypeElementRestNode(Symbol s, AnnotationTypeDeclarationNode annotationTypeDeclaration){
		super(s);
		this.annotationTypeDeclaration = annotationTypeDeclaration;
	}
	
	public String getIdentifier(){
		return this.identifier;
	}

	/**
	 * All six node fields go to checkNull in a fixed order (type, rest, class, interface, enum,
	 * annotation type), each with the visitor returned by visit; the identifier is a string and is
	 * not traversed.
	 */
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(type,v);
		checkNull(annotationMethodOrConstantRest,v);
		checkNull(classDeclaration,v);
		checkNull(interfaceDeclaration,v);
		checkNull(enumDeclaration,v);
		checkNull(annotationTypeDeclaration,v);
		visitor.end(this);
	}
	
}
