/*
 * Syntax node in one of two forms: a LinkedList of infix-operator and operand pairs, or a single
 * TypeNode. Each constructor sets one form and leaves the other null. isInfix and getInfixList let
 * callers tell the forms apart and read the pairs.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;
import java.util.List;

import lexer.Symbol;

public class Expression2RestNode extends SyntaxNode
{
	/**
	 * One infix operator with its right-hand operand. Its accept calls no begin, visit or end for
	 * itself. It hands the visitor straight to the operator and then the operand, so a visitor
	 * sees only those two children.
	 */
	public static class InfixOpExpression3Node extends SyntaxNode {
		private InfixOpNode infixOp;
		private Expression3Node expression3;
		
		public InfixOpExpression3Node(Symbol s, InfixOpNode infix,final Expression3Node expression3) {
			super(s);
			this.infixOp = infix;
			this.expression3 = expression3;
		}

		@Override
		public void accept(final Visitor visitor) throws CompilerException {
			infixOp.accept(visitor);
			expression3.accept(visitor);
		}
		
	}
	/**
	 * True whenever no type was given. A node built from a TypeNode returns false; one built from
	 * an infix list returns true, even if that list is empty.
	 */
	public boolean isInfix() {
		if (this.type == null)
			return true;
		else return false;
	}

	private LinkedList<InfixOpExpression3Node> infixExpList = null;
	private TypeNode type = null;
	
	/**
	 * Returns null for the type form, so check isInfix first. It returns the stored list itself,
	 * not a copy, so changes through it alter this node.
	 */
	public List<InfixOpExpression3Node> getInfixList() {
		return infixExpList;
	}
	
	public Expression2RestNode(Symbol s, LinkedList<InfixOpExpression3Node> infixExpList) {
		super(s);
		this.infixExpList = infixExpList;
	}
	
	public Expression2RestNode(Symbol s, TypeNode type) {
		super(s);
		this.type = type;
	}

	public void accept(Visitor visitor) throws CompilerException
	{
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(type,v);
		// The type is offered before the infix list, but only one of them is non-null for any node
		// built by these constructors.
		checkNull(infixExpList,v);
		visitor.end(this);
	}
}
