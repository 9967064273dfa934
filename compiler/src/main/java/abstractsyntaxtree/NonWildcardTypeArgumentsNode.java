/*
 * Wraps a list of explicit type arguments; accept brackets it with begin and end and hands the
 * list to checkNull with the visitor visit returned.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

/**
 * The type list between < and >.
 */
public class NonWildcardTypeArgumentsNode extends SyntaxNode {

	private TypeListNode typeList;

	public NonWildcardTypeArgumentsNode(Symbol s, TypeListNode typeList) {
		super(s);
		this.typeList = typeList;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(typeList, v);
		visitor.end(this);
	}

}
