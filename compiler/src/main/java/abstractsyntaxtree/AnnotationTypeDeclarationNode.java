/*
 * Holds an annotation type's name and its body; the name is a plain string read through
 * getAnnotationName and is never traversed, so accept walks only the body with the visitor visit
 * returns.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class AnnotationTypeDeclarationNode extends SyntaxNode {
	private String annotationName;
	private AnnotationTypeBodyNode annotationTypeBody;
	
	public AnnotationTypeDeclarationNode(Symbol s, String annotationName, AnnotationTypeBodyNode annotationTypeBody){
		super(s);
		this.annotationName = annotationName;
		this.annotationTypeBody = annotationTypeBody;
	}
	
	public String getAnnotationName(){
		return annotationName;
	}
	
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		
		checkNull(annotationTypeBody,v);
		
		visitor.end(this);
	}
	
}
