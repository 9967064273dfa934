/*
 * Holds one expression in the syntax tree: either a lone Expression1Node, or an assignment made of
 * a target, an operator and the assigned Expression1Node. accept calls begin and visit, then
 * passes the children to checkNull in source order with the visitor that visit returned, and
 * finally calls end. The node can also carry an ExpressionType, which is set through
 * setExpressionType.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class ExpressionNode extends SyntaxNode {

	private Expression1Node expression1;
	private AssignmentOperatorNode assignmentOp = null;
	private Expression1Node assignmentExpression = null;
	/**
	 * Stays null until setExpressionType is called.
	 */
	private ExpressionType type;
	
	public enum ExpressionType {
		NEW_EXPRESSION,
		LITERAL,
		ADD_EXPRESSION
	}
	
	public ExpressionNode(Symbol s, Expression1Node expression1) {
		super(s);
		this.expression1 = expression1;
	}
	
	/**
	 * This constructor takes no Symbol, so the superclass no-argument constructor runs implicitly.
	 */
	public ExpressionNode(Expression1Node expression1, AssignmentOperatorNode assignmentOp, Expression1Node assignmentExpression) {
		this.expression1 = expression1;
		this.assignmentOp = assignmentOp;
		this.assignmentExpression = assignmentExpression;
	}
	
	public boolean isAssignmentExpression() {
		return assignmentExpression != null;
	}

	public ExpressionType getExpressionType() {
		return type;
	}

	public void setExpressionType(ExpressionType type) {
		this.type = type;
	}
	
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(expression1, v);
		checkNull(assignmentOp, v);
		checkNull(assignmentExpression, v);
		visitor.end(this);
	}

}
