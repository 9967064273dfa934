/*
 * Holds what follows the declared variable in a for control. That is either further declarators
 * with an optional condition and update, or, through the expression-only constructor, a form
 * flagged by hasDoublePoint. Fields that a constructor does not set stay null. accept visits
 * forVarDecRest, then forUpdate, then expression, so the update reaches the visitor before the
 * expression.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class ForVarControlRestNode extends SyntaxNode {
	
	private ForVariableDeclaratorsRestNode forVarDecRest = null;
	private ExpressionNode expression = null;
	private ForUpdateNode forUpdate = null;
	/**
	 * Set to true only by the constructor that takes an expression alone; every other constructor
	 * leaves it false.
	 */
	private boolean hasDoublePoint = false;
	
	public ForVarControlRestNode(Symbol s, ForVariableDeclaratorsRestNode forVarDecRest) {
		super(s);
		this.forVarDecRest = forVarDecRest;
	}
	
	public ForVarControlRestNode(Symbol s, ForVariableDeclaratorsRestNode forVarDecRest, ExpressionNode expression, ForUpdateNode forUpdate) {
		super(s);
		this.forVarDecRest = forVarDecRest;
		this.expression = expression;
		this.forUpdate = forUpdate;
	}
	
	public ForVarControlRestNode(Symbol s, ForVariableDeclaratorsRestNode forVarDecRest, ExpressionNode expression) {
		super(s);
		this.forVarDecRest = forVarDecRest;
		this.expression = expression;
	}
	
	public ForVarControlRestNode(Symbol s, ForVariableDeclaratorsRestNode forVarDecRest, ForUpdateNode forUpdate) {
		super(s);
		this.forVarDecRest = forVarDecRest;
		this.forUpdate = forUpdate;
	}
	
	public ForVarControlRestNode(Symbol s, ExpressionNode expression) {
		super(s);
		this.expression = expression;
		this.hasDoublePoint = true;
	}

	public boolean hasDoublePoint() {
		return hasDoublePoint;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(forVarDecRest, v);
		checkNull(forUpdate, v);
		checkNull(expression, v);
		visitor.end(this);
	}
	
}
