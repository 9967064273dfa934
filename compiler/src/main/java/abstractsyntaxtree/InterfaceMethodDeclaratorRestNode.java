/*
 * Holds what follows an interface method's name: the formal parameters, a bracket-pair count
 * exposed by getDim, and an optional qualified-identifier list that the shorter constructor leaves
 * null.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class InterfaceMethodDeclaratorRestNode extends SyntaxNode {

	private FormalParametersNode formalParameters;
	/**
	 * A plain int, not a node, so accept never visits it; for example, a count of 1 gives getDim
	 * 1.
	 */
	private int edgesClampsCnt;
	private QualifiedIdentifierListNode qList = null;

	public InterfaceMethodDeclaratorRestNode(Symbol s, FormalParametersNode formalParameters, int edgesClampsCnt) {
		super(s);
		this.formalParameters = formalParameters;
		this.edgesClampsCnt = edgesClampsCnt;
	}

	public InterfaceMethodDeclaratorRestNode(Symbol s, FormalParametersNode formalParameters, int edgesClampsCnt,
			QualifiedIdentifierListNode qList) {
		super(s);
		this.formalParameters = formalParameters;
		this.edgesClampsCnt = edgesClampsCnt;
		this.qList = qList;
	}

	public int getDim() {
		return edgesClampsCnt;
	}

	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);

		checkNull(formalParameters, v);
		checkNull(qList, v);

		visitor.end(this);
	}

}
