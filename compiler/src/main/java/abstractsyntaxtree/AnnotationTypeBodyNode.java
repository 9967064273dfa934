/*
 * Wraps an optional list of annotation type element declarations; the one-argument constructor
 * leaves it null, yet accept still hands that field to checkNull with the visitor returned by
 * visit.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class AnnotationTypeBodyNode extends SyntaxNode {
	private AnnotationTypeElementDeclarationsNode annotationTypeElementDecls = null;
	
	public AnnotationTypeBodyNode(Symbol s){
		super(s);
	}
	
	public AnnotationTypeBodyNode(Symbol s, AnnotationTypeElementDeclarationsNode annotationTypeElementDecls){
		super(s);
		this.annotationTypeElementDecls = annotationTypeElementDecls;
	}
	
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		
		checkNull(annotationTypeElementDecls,v);
		
		visitor.end(this);
	}
	
}
