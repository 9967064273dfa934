package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.List;

import lexer.Symbol;

/**
 * Syntax node with two shapes: a prefix-operator form and a primary form. Each carries optional
 * selectors or postfix operators and optional tails for infix, rest, assignment and chained parts.
 * The has and is methods report which optional parts are present. Accept offers every field to
 * checkNull in one fixed order, using the visitor returned by visit.
 */
public class Expression3Node extends SyntaxNode
{	
	private Expression3Node exp3;

	private Expression1Node assignExp1;  //RHS
	
	private Expression1RestNode exp1Rest;
	private Expression2RestNode exp2Rest; //RHS
	
	private Et1Node et1Expression;
	private Expression3Node exp;
	private PrefixOpNode prefixOp;
	private PrimaryNode primary;
	private AssignmentOperatorNode assignOp;
	private List<SelectorNode> lSelector;
	private List<PostfixOpNode> lPostfixOp;

	/**
	 * True only when an assignment operator was supplied to the constructor.
	 */
	public boolean hasAssignment(){
		if (this.assignOp == null)
			return false;
		else return true;
	}
	/**
	 * True only when an Expression2RestNode was supplied.
	 */
	public boolean hasInfix(){
		if (this.exp2Rest == null)
			return false;
		else return true;
	}
	public boolean isPrimary() {
		return primary!=null;
	}
	/**
	 * Dereferences assignOp directly, so callers must first check that hasAssignment() is true, or
	 * a NullPointerException follows.
	 */
	public AssignmentOperatorNode.Operators getAssignOp() {
		return assignOp.getOperator();
	}
	public PrimaryNode getPrimaryNode() {
		return primary;
	}

	/**
	 * Prefix form: primary, lSelector and lPostfixOp are never assigned and stay null, so
	 * isPrimary returns false.
	 */
	public Expression3Node(Symbol s, PrefixOpNode prefixOp,
			Expression3Node exp, Expression2RestNode exp2Rest,
			Expression1RestNode exp1Rest, AssignmentOperatorNode assignOp,
			Expression1Node assignExp1, Et1Node et1Expression,
			Expression3Node exp3) {
		super(s);
		this.prefixOp = prefixOp;
		this.exp = exp;
		this.exp2Rest = exp2Rest;
		this.exp1Rest = exp1Rest;
		this.assignOp = assignOp;
		this.assignExp1 = assignExp1;
		this.et1Expression = et1Expression;
		this.exp3 = exp3;
	}

	/**
	 * Primary form: prefixOp and exp stay null. This constructor takes no inner expression child.
	 */
	public Expression3Node(Symbol s, PrimaryNode primary,
			List<SelectorNode> lSelector, List<PostfixOpNode> lPostfixOp,
			Expression2RestNode exp2, Expression1RestNode exp1,
			AssignmentOperatorNode assignOp, Expression1Node assignExp,
			Et1Node et1, Expression3Node exp3) {
		super(s);
		this.primary = primary;
		this.lSelector = lSelector;
		this.lPostfixOp = lPostfixOp;
		this.exp2Rest = exp2;
		this.exp1Rest = exp1;
		this.assignOp = assignOp;
		this.assignExp1 = assignExp;
		this.et1Expression = et1;
		this.exp3 = exp3;
	}

	public void accept(Visitor visitor) throws CompilerException
	{
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		// Primary-form fields are offered first, then the prefix-form fields, then the shared
		// tails. Each node fills only one form's set, so the visitor meets one group followed by
		// the tails.
		checkNull(primary,v);
		checkNull(lSelector,v);
		checkNull(lPostfixOp,v);
		checkNull(prefixOp,v);
		checkNull(exp,v);
		checkNull(exp2Rest,v);
		checkNull(exp1Rest,v);
		checkNull(assignOp,v);
		checkNull(assignExp1,v);
		checkNull(et1Expression,v);
		checkNull(exp3,v);
		visitor.end(this);
	}
}
