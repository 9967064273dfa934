/*
 * Holds the part of a void interface method declaration after its name: formal parameters and an
 * optional throws list. accept visits the parameters before the throws list, each through
 * checkNull with the visitor returned by visit.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class VoidInterfaceMethodDeclaratorRestNode extends SyntaxNode {

	private FormalParametersNode formalParameters;

	/**
	 * Is null
	 * if there is no Throws
	 * as a Declaration.
	 */
	private QualifiedIdentifierListNode qList;

	/**
	 * No throws clause, so qList stays null.
	 */
	public VoidInterfaceMethodDeclaratorRestNode(Symbol s, FormalParametersNode formalParameters) {
		super(s);
		this.qList = null;
		this.formalParameters = formalParameters;
	}
	
	public VoidInterfaceMethodDeclaratorRestNode(Symbol s, FormalParametersNode formalParameters, QualifiedIdentifierListNode qList) {
		super(s);
		this.formalParameters = formalParameters;
		this.qList = qList;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(formalParameters, v);
		checkNull(qList, v);
		visitor.end(this);
	}

}
