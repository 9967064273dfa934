/*
 * Holds what follows a declarator name: a bracket-pair count and an optional initializer.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class VariableDeclaratorRestNode extends SyntaxNode {

	private int edgeClampsCnt;
	private VariableInitializerNode varInit;
	
	/**
	 * No initializer, so varInit stays null.
	 */
	public VariableDeclaratorRestNode(Symbol s, int edgeClampsCnt) {
		super(s);
		this.varInit = null;
		this.edgeClampsCnt = edgeClampsCnt;
	}
	
	public VariableDeclaratorRestNode(Symbol s, int edgeClampsCnt, VariableInitializerNode varInit) {
		super(s);
		this.edgeClampsCnt = edgeClampsCnt;
		this.varInit = varInit;
	}

	/**
	 * Counts only the brackets after the name; brackets written on the type are counted by
	 * TypeNode.getArrayDim instead.
	 */
	public int getDim(){
		return edgeClampsCnt;
	}
	
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(varInit, v);
		visitor.end(this);
	}

}
