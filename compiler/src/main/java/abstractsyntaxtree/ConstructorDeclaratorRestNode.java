/*
 * Holds a constructor's parameters, optional throws list and body, all given by one constructor.
 * accept visits them in source order (parameters, throws list, then block) with the visitor
 * returned by visit, between begin and end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

/**
 * <pre>
 * constructorDeclaratorRest
 * 	: formalParameters [THROWS qualifiedIdentifierList] block
 * </pre>
 *
 */
public class ConstructorDeclaratorRestNode extends SyntaxNode {

	private FormalParametersNode formalParameters;
	/**
	 * The null initializer is overwritten by the constructor, so this field holds whatever the
	 * caller passes for the optional THROWS clause.
	 */
	private QualifiedIdentifierListNode throwsList = null;
	private BlockNode block;

	public ConstructorDeclaratorRestNode(Symbol s, FormalParametersNode formalParameters,
			QualifiedIdentifierListNode throwsList, BlockNode block) {
		super(s);

		this.formalParameters = formalParameters;
		this.throwsList = throwsList;
		this.block = block;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(formalParameters, v);
		checkNull(throwsList, v);
		checkNull(block, v);
		visitor.end(this);
	}

}
