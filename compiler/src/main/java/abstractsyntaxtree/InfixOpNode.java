/*
 * Marks a binary operator and carries only its kind; operands are held elsewhere, so accept visits
 * nothing beyond the node itself.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class InfixOpNode extends SyntaxNode {

	/**
	 * 0 = logical and bitwise ops; 1 = equality and comparisons; 2 = +, -; 3 = *, /, % and shifts
	 */
	public static enum InfixOps {
		OR(0), AND(0), BIT_OR(0), BIT_AND(0), BIT_XOR(0), EQL(1), NEQL(1), LESS(1), GREATER(1), LESS_EQUAL(1), GREATER_EQUAL(
				1), LEFT_SHIFT(3), RIGHT_SHIFT(3), DOUBLE_RIGHT_SHIFT(3), ADD(2), SUB(2), MULT(3), DIV(3), MOD(3);

		/**
		 * Fixed per constant; for example, ADD yields 2 and MULT yields 3, and LEFT_SHIFT shares 3
		 * with MULT.
		 */
		final int priority;

		private InfixOps(int priority) {
			this.priority = priority;
		}

		public int getPriority() {
			return priority;
		}
	}

	InfixOps operator;

	public InfixOpNode(Symbol s, InfixOps operator) {
		super(s);
		this.operator = operator;
	}

	public InfixOps getOperator() {
		return operator;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		// The returned visitor is ignored because the node has no children.
		visitor.visit(this);
		visitor.end(this);
	}
}
