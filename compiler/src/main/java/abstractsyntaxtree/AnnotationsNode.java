/*
 * Holds a first annotation and a list of further annotations, both taken by the single
 * constructor; accept hands the first one, then the list, to checkNull with the visitor that visit
 * returned.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.ArrayList;

import lexer.Symbol;

public class AnnotationsNode extends SyntaxNode {
	private AnnotationNode annotation;
	private ArrayList<AnnotationNode> annotationList;
	
	public AnnotationsNode(Symbol s, AnnotationNode annotationNode, ArrayList<AnnotationNode> annotationList){
		super(s);
		this.annotation = annotationNode;
		this.annotationList = annotationList;
	}
	
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		
		checkNull(this.annotation,v);
		checkNull(this.annotationList,v);
		
		visitor.end(this);
		
	}

}
