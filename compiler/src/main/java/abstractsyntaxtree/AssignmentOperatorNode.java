/*
 * Leaf node recording which assignment operator appeared; the operator is fixed at construction
 * and read through getOperator.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class AssignmentOperatorNode extends SyntaxNode {
	public static enum Operators {
		SET,	//=
		ADD_SET,//+=
		SUB_SET,//-=
		MULT_SET,//*=
		DIV_SET,// /=
		AND_SET,//&=
		OR_SET,	//|=
		INV_SET,//^=
		MOD_SET,//%=
		LEFT_SHIFT_SET,//<<=
		RIGHT_SHIFT_SET,//>>=
		DOUBLE_RIGHT_SHIFT_SET//>>>=
	}
	
	private Operators operator;
	
	public AssignmentOperatorNode(Symbol s, Operators operator){
		super(s);
		this.operator = operator;
	}
	
	public Operators getOperator(){
		return this.operator;
	}

	/**
	 * Has no children, so the visitor returned by visit is discarded and only begin, visit and end
	 * are called.
	 */
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		visitor.visit(this);
		visitor.end(this);
	}
	
}
