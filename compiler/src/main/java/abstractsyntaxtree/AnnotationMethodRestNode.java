/*
 * Stores an optional element value and a hasEdges flag, and its four constructors cover each
 * combination of the two; only the element value is traversed, while the flag is read through
 * hasEdges.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class AnnotationMethodRestNode extends SyntaxNode {
	private boolean hasEdges = false;
	private ElementValueNode elementValue = null;

	/**
	 * With this constructor hasEdges stays false and elementValue stays null.
	 */
	public AnnotationMethodRestNode(Symbol s){
		super(s);
	}
	
	public AnnotationMethodRestNode(Symbol s, boolean hasEdges){
		super(s);
		this.hasEdges = hasEdges;
	}
	
	public AnnotationMethodRestNode(Symbol s, boolean hasEdges, ElementValueNode elementValue){
		super(s);
		this.hasEdges = hasEdges;
		this.elementValue = elementValue;
	}
	
	public AnnotationMethodRestNode(Symbol s, ElementValueNode elementValue){
		super(s);
		this.elementValue = elementValue;
	}
	
	public boolean hasEdges() {
		return hasEdges;
	}

	/**
	 * The hasEdges flag takes no part in traversal; only elementValue reaches the visitor returned
	 * by visit.
	 */
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		
		checkNull(this.elementValue,v);
		
		visitor.end(this);
	}
}
