/*
 * Syntax node with six children drawn from expression levels, an assignment operator and a nested
 * Et1Node, so it can chain. All fields are final and set once by a constructor. Accept offers all
 * six to checkNull, using the visitor returned by visit.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class Et1Node extends SyntaxNode
{
	private final Expression3Node exp3;
	private final Expression2RestNode exp2Rest;
	private final Expression1RestNode exp1Rest;
	private final AssignmentOperatorNode assignOp;
	private final Expression1Node exp1;
	private final Et1Node et1;

	public Et1Node(Symbol s, Expression3Node exp3, Expression2RestNode exp2Rest,
			Expression1RestNode exp1Rest, AssignmentOperatorNode assignOp,
			Expression1Node exp1, Et1Node et1Node) {
		super(s);
		this.exp3 = exp3;
		this.exp2Rest = exp2Rest;
		this.exp1Rest = exp1Rest;
		this.assignOp = assignOp;
		this.exp1 = exp1;
		this.et1 = et1Node;
	}
	
	/**
	 * Empty form: every child is null. It calls no Symbol-taking super constructor, so the
	 * implicit super() needs SyntaxNode to have a no-argument constructor.
	 */
	public Et1Node(){
		this.exp3 = null;
		this.exp2Rest = null;
		this.exp1Rest = null;
		this.assignOp = null;
		this.exp1 = null;
		this.et1 = null;
	}
	
	/**
	 * Returns true only when all six children are null, which is exactly what the no-argument
	 * constructor produces. A node built by the other constructor with any non-null argument
	 * returns false. It is package-private, so only this package can test it.
	 */
	boolean isEmpty(){
		if (this.exp3 == null && this.exp2Rest == null && this.exp1Rest == null
				&& this.assignOp == null && this.exp1 == null && this.et1 == null)
			return true;
		else return false;
	}
	
	public void accept(Visitor visitor) throws CompilerException
	{
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		// The order is fixed: exp3, exp2Rest, exp1Rest, assignOp, exp1, then the nested et1. The
		// chained node is therefore visited last, after this node's own parts.
		checkNull(exp3,v);
		checkNull(exp2Rest,v);
		checkNull(exp1Rest,v);
		checkNull(assignOp,v);
		checkNull(exp1,v);
		checkNull(et1,v);
		visitor.end(this);
	}
}
