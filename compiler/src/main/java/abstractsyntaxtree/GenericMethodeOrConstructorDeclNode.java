/*
 * Joins a type-parameter list with the remaining method or constructor declaration. accept calls
 * begin and visit, gives typeParameters before genericMethod to the visitor that visit returned,
 * so the type parameters are seen first, then calls end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class GenericMethodeOrConstructorDeclNode extends SyntaxNode {

	private TypeParametersNode typeParameters;
	private GenericMethodeOrConstructorRestNode genericMethod;
	
	public GenericMethodeOrConstructorDeclNode(Symbol s, TypeParametersNode typeParameters, GenericMethodeOrConstructorRestNode genericMethod) {
		super(s);
		this.typeParameters = typeParameters;
		this.genericMethod = genericMethod;
	}
	
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(typeParameters, v);
		checkNull(genericMethod, v);
		visitor.end(this);
	}

}
