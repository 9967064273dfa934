/*
 * Represents a sequence of annotation type element declarations as a head plus an optional tail
 * list.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;

import lexer.Symbol;

public class AnnotationTypeElementDeclarationsNode extends SyntaxNode {
	private AnnotationTypeElementDeclarationNode head;
	private LinkedList<AnnotationTypeElementDeclarationNode> annotationTypeElementDeclList;
	
	/**
	 * Single-declaration form: annotationTypeElementDeclList is left null rather than empty.
	 */
	public AnnotationTypeElementDeclarationsNode(Symbol s, AnnotationTypeElementDeclarationNode head){
		super(s);
		this.head = head;
	}
	
	public AnnotationTypeElementDeclarationsNode(Symbol s, AnnotationTypeElementDeclarationNode head, LinkedList<AnnotationTypeElementDeclarationNode> annotationTypeElementDeclList){
		super(s);
		this.head = head;
		this.annotationTypeElementDeclList = annotationTypeElementDeclList;
	}
	
	/**
	 * The head reaches the visitor before any entry of the tail list; both go through checkNull
	 * with the visitor that visit returned, bracketed by begin and end on the original one.
	 */
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(head,v);
		checkNull(annotationTypeElementDeclList,v);
		visitor.end(this);		
	}
	
}
