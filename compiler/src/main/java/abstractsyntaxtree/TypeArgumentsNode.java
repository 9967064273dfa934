/*
 * Holds a type-argument list as a first TypeArgumentNode plus a list of helper nodes for the
 * remaining arguments.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.ArrayList;

import lexer.Symbol;

public class TypeArgumentsNode extends SyntaxNode {

	private ArrayList<TypeArgumentsListHelperNode> typeArgumentsList;
	private TypeArgumentNode typeArgument;
	
	public TypeArgumentsNode(Symbol s, TypeArgumentNode typeArgument, ArrayList<TypeArgumentsListHelperNode> typeArgumentsList) {
		super(s);
		this.typeArgument = typeArgument;
		this.typeArgumentsList = typeArgumentsList;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		// The first argument is visited before the list, keeping source order; the list goes to
		// checkNull whole, with the visitor returned by visit.
		checkNull(typeArgument, v);
		checkNull(typeArgumentsList, v);
		visitor.end(this);
	}

}
