/*
 * Holds a declared variable name and the number of bracket pairs that follow it.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class VariableDeclaratorIdNode extends SyntaxNode {

	private String identifier;
	/**
	 * Bracket-pair count that getDim returns as the dimension, for example 2 for a name followed
	 * by two pairs.
	 */
	private int edgeClampsCnt;
	
	public VariableDeclaratorIdNode(Symbol s, String identifier, int edgeClampsCnt) {
		super(s);
		this.identifier = identifier;
		this.edgeClampsCnt = edgeClampsCnt;
	}
	
	public String getName(){
		return identifier;
	}
	
	public int getDim(){
		return edgeClampsCnt;
	}

	@Override
	public void accept(Visitor v) throws CompilerException {
		v.begin(this);
		v.visit(this);
		v.end(this);
	}

}
