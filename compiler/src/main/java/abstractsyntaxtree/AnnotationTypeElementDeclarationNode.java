/*
 * Combines a modifier list with the rest of an annotation type element declaration; accept hands
 * the whole modifier list, then the rest node, to checkNull under the visitor returned by visit,
 * between begin and end on the original visitor.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;

import lexer.Symbol;

public class AnnotationTypeElementDeclarationNode extends SyntaxNode {
	private LinkedList<ModifierNode> modifierList;
	private AnnotationTypeElementRestNode annotationTypeElementRest;
	
	public AnnotationTypeElementDeclarationNode(Symbol s, LinkedList<ModifierNode> modifierList, AnnotationTypeElementRestNode annotationTypeElementRest){
		super(s);
		this.modifierList = modifierList;
		this.annotationTypeElementRest = annotationTypeElementRest;
	}
	
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(modifierList,v);
		checkNull(annotationTypeElementRest,v);
		visitor.end(this);
	}
	
}
