/*
 * Pairs a qualified name with an optional element; accept hands the name to checkNull before the
 * element, both with the visitor returned by visit.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class AnnotationNode extends SyntaxNode {
	private QualifiedIdentifierNode name;
	private AnnotationElementNode element = null;
	
	public AnnotationNode(Symbol s, QualifiedIdentifierNode name,
			AnnotationElementNode element) {
		super(s);
		this.name = name;
		this.element = element;
	}
	
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		
		checkNull(this.name,v);
		checkNull(this.element,v);
		
		visitor.end(this);
	}
}
