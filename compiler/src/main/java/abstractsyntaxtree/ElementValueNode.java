/*
 * Syntax node for one element value, which takes one of three forms: an annotation, an expression,
 * or an array initializer. Accept passes all three fields to checkNull in a fixed order, using the
 * visitor returned by visit.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class ElementValueNode extends SyntaxNode
{
	private AnnotationNode annotation = null;
	private Expression1Node expression = null;
	private ElementValueArrayInitializerNode elementValueArray = null;
	
	/**
	 * Each constructor fills exactly one of the three child fields and leaves the other two at
	 * their null initializers, so any built node holds a single form.
	 */
	public ElementValueNode(Symbol s, AnnotationNode annotation) {
		super(s);
		this.annotation = annotation;
	}
	
	public ElementValueNode(Symbol s, Expression1Node expression) {
		super(s);
		this.expression = expression;
	}
	
	public ElementValueNode(Symbol s, ElementValueArrayInitializerNode elementValueArray) {
		super(s);
		this.elementValueArray = elementValueArray;
	}

	public void accept(Visitor visitor) throws CompilerException
	{
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(annotation,v);
		checkNull(expression,v);
		checkNull(elementValueArray,v);
		visitor.end(this);
	}
}
