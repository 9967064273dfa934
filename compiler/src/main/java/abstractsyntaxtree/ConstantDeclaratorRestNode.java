/*
 * Holds the part of a constant declarator after its name: the count of array dimensions and the
 * initializer. Only the initializer is visited.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

/**
 * <pre>
 * constantDeclaratorRest
 * 	: { Dim } '=' variableInitializer
 * </pre>
 *
 */
public class ConstantDeclaratorRestNode extends SyntaxNode {

	/**
	 * Count of the { Dim } repetitions as passed by the caller; getDim returns it unchanged.
	 */
	private int edgesClampsCnt;
	private VariableInitializerNode varInit;
	
	public ConstantDeclaratorRestNode(Symbol s, int edgesClampsCnt, VariableInitializerNode varInit) {
		super(s);
		this.edgesClampsCnt = edgesClampsCnt;
		this.varInit = varInit;
	}
	
	public int getDim() {
		return edgesClampsCnt;
	}

	@Override 
	  public void accept(Visitor visitor) throws CompilerException {   
			visitor.begin(this);
			Visitor v = visitor.visit(this);
			checkNull(varInit, v);
		visitor.end(this);
	}
}
