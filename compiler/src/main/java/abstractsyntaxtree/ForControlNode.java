/*
 * Holds the control part of a for statement in one of two shapes: a variable-declaring form in
 * forVarControl, or an init form with an optional condition expression and update. Each
 * constructor fills only the fields of its shape and leaves the rest null. accept visits forInit,
 * expression and forUpdate before forVarControl, so a visitor sees the children in that fixed
 * order whichever shape is present.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class ForControlNode extends SyntaxNode {
	
	private ForVarControlNode forVarControl = null;
	private ForInitNode forInit = null;
	private ExpressionNode expression = null;
	private ForUpdateNode forUpdate = null;
	
	public ForControlNode(Symbol s, ForVarControlNode forVarControl) {
		super(s);
		this.forVarControl = forVarControl;
	}
	
	public ForControlNode(Symbol s, ForInitNode forInit) {
		super(s);
		this.forInit = forInit;
	}
	
	public ForControlNode(Symbol s, ForInitNode forInit, ExpressionNode expression) {
		super(s);
		this.forInit = forInit;
		this.expression = expression;
	}
	
	public ForControlNode(Symbol s, ForInitNode forInit, ExpressionNode expression, ForUpdateNode forUpdate) {
		super(s);
		this.forInit = forInit;
		this.expression = expression;
		this.forUpdate = forUpdate;
	}
	
	public ForControlNode(Symbol s, ForInitNode forInit,ForUpdateNode forUpdate) {
		super(s);
		this.forInit = forInit;
		this.forUpdate = forUpdate;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(forInit, v);
		checkNull(expression, v);
		checkNull(forUpdate, v);
		checkNull(forVarControl, v);
		visitor.end(this);
	}
	
}
