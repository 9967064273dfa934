/*
 * Holds the optional annotations and package name at the head of a source file. accept visits the
 * package name before the annotations, the reverse of their order in the grammar, using the
 * visitor returned by visit between begin and end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

/**
 * <pre>
 *  compilationUnitHelperNode
 	: annotationsNode? packageDeclaration? 
 * </pre>
 */

public class CompilationUnitHelperNode extends SyntaxNode {

	private AnnotationsNode annotations = null;
	private QualifiedIdentifierNode packageName;

	public CompilationUnitHelperNode(Symbol s, AnnotationsNode annotations, QualifiedIdentifierNode packageName) {
		super(s);

		this.annotations = annotations;
		this.packageName = packageName;
	}
	@Override 
	  public void accept(Visitor visitor) throws CompilerException {   
			visitor.begin(this);
			Visitor v = visitor.visit(this);
			checkNull(packageName, v);
			checkNull(annotations, v);
			visitor.end(this);
	}

}
