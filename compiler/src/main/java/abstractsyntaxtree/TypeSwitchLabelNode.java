/*
 * Holds the type that one type-switch label matches; accept hands that TypeNode to checkNull with
 * the visitor returned by visit, between begin and end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class TypeSwitchLabelNode extends SyntaxNode {

	private final TypeNode type;
	
	public TypeSwitchLabelNode(Symbol s, TypeNode type) {
		super(s);
		this.type = type;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(type, v);
		visitor.end(this);		
	}

}
