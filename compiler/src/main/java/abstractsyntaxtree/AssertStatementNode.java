/*
 * Holds an assertion's condition and an optional second expression; hasColon reports whether that
 * second expression exists.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class AssertStatementNode extends SyntaxNode {
	private ExpressionNode expression;
	private ExpressionNode doublePointExpression = null;

	public AssertStatementNode(Symbol s, ExpressionNode expression){
		super(s);
		this.expression = expression;
	}
	
	/**
	 * Passing null as doublePointExpression gives the same state as the one-argument constructor,
	 * so hasColon then returns false.
	 */
	public AssertStatementNode(Symbol s, ExpressionNode expression, ExpressionNode doublePointExpression){
		super(s);
		this.expression = expression;
		this.doublePointExpression = doublePointExpression;
	}
	
	/**
	 * The condition is handed to checkNull before the second expression.
	 */
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		
		checkNull(this.expression,v);
		checkNull(this.doublePointExpression,v);
		
		visitor.end(this);	
	}
	
	public boolean hasColon(){
		return this.doublePointExpression != null;
	}
	
}
