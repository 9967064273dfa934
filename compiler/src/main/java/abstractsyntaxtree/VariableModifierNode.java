/*
 * Holds one variable modifier, which is either the final keyword or an annotation.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class VariableModifierNode extends SyntaxNode {

	private boolean isFinal;
	private AnnotationNode annotation;
	/**
	 * Separate copy of the symbol, returned by getSymbol; only the final-keyword constructor sets
	 * it.
	 */
	private Symbol sym;
	
	public VariableModifierNode(Symbol s, boolean isFinal) {
		super(s);
		sym = s;
		this.isFinal = false;
		this.annotation = null;
		this.isFinal = isFinal;
	}
	
	/**
	 * The annotation form has no Symbol parameter, so the no-argument superclass constructor runs,
	 * sym stays null and getSymbol returns null; isFinal is false.
	 */
	public VariableModifierNode(AnnotationNode annotation) {
		this.annotation = null;
		this.isFinal = false;
		this.annotation = annotation;
	}

	public boolean isFinal() {
		return isFinal;
	}

	public boolean isAnnotation() {
		return annotation != null;
	}
	
	@Override
	public Symbol getSymbol(){
		return sym;
	}
	
	public AnnotationNode getAnnotationNode(){
		return annotation;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(annotation, v);
		visitor.end(this);
	}

}
