/*
 * Holds a variable initializer that is either an array initializer or an expression, chosen by
 * constructor; the other field stays null.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class VariableInitializerNode extends SyntaxNode {

	private ArrayInitializerNode arrayInit;
	private ExpressionNode expression;
	
	public VariableInitializerNode(Symbol s, ArrayInitializerNode arrayInit) {
		super(s);
		this.arrayInit = null;
		this.expression = null;
		this.arrayInit = arrayInit;
	}
	
	public VariableInitializerNode(Symbol s, ExpressionNode expression) {
		super(s);
		this.arrayInit = null;
		this.expression = null;
		this.expression = expression;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		// Both fields go to checkNull, array initializer first, but only the one the constructor
		// set is non-null.
		checkNull(arrayInit, v);
		checkNull(expression, v);
		visitor.end(this);
	}

}
