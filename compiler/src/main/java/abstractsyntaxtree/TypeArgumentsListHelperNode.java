/*
 * Wraps a single TypeArgumentNode as one element of a type-argument list; accept calls begin, then
 * visit, passes the argument to checkNull with the visitor visit returned, then calls end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class TypeArgumentsListHelperNode extends SyntaxNode {

	private TypeArgumentNode typeArgument;
	
	public TypeArgumentsListHelperNode(Symbol s, TypeArgumentNode typeArgument) {
		super(s);
		this.typeArgument = typeArgument;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(typeArgument, v);
		visitor.end(this);
	}

}
