/*
 * Holds one of two alternative children, an annotation method rest or a constant declarators rest;
 * the constructor used decides which is set, and the other stays null.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class AnnotationMethodOrConstantRestNode extends SyntaxNode {
	private AnnotationMethodRestNode annotationMethodRest = null;
	private ConstantDeclaratorsRestNode constantDeclsRest = null; 

	public AnnotationMethodOrConstantRestNode(Symbol s,
			AnnotationMethodRestNode annotationMethodRest) {
		super(s);
		this.annotationMethodRest = annotationMethodRest;
	}
	
	public AnnotationMethodOrConstantRestNode(Symbol s,
			ConstantDeclaratorsRestNode constantDeclsRest) {
		super(s);
		this.constantDeclsRest = constantDeclsRest;
	}
	
	/**
	 * Both children go to checkNull with the visitor returned by visit, the method rest first;
	 * begin and end are called on the original visitor around that walk.
	 */
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		
		checkNull(this.annotationMethodRest,v);
		checkNull(this.constantDeclsRest,v);
		
		visitor.end(this);
	}
}
