/*
 * Holds either element-value pairs or one element value of an annotation; the constructor used
 * decides which, and the other field stays null.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class AnnotationElementNode extends SyntaxNode {
	private ElementValuePairsNode pairs = null;
	private ElementValueNode value = null;
	
	public AnnotationElementNode(Symbol s, ElementValuePairsNode pairs){
		super(s);
		this.pairs = pairs;
	}
	
	public AnnotationElementNode(Symbol s, ElementValueNode value){
		super(s);
		this.value = value;
	}
	
	/**
	 * begin and end go to the given visitor, but pairs and then value are handed to checkNull with
	 * the visitor that visit returns.
	 */
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		
		checkNull(this.pairs,v);
		checkNull(this.value,v);
		
		visitor.end(this);
	}

	@Override
	public String toString() {
		return "";
	}
}
