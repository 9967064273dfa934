package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class PrefixOpNode extends SyntaxNode {

	/**
	 * The parser builds only NOT, ADD and SUB. CAST is never parsed into a node: the expression
	 * environment queues it with the prefixes of a cast expression.
	 */
	public static enum PrefixOps {
		ADD_ADD, SUB_SUB, NOT, INVERT, ADD, SUB, CAST
	}

	private PrefixOps prefix;

	public PrefixOpNode(Symbol s, PrefixOps prefix) {
		super(s);
		this.prefix = prefix;
	}

	public PrefixOps getPrefix() {
		return prefix;
	}

	/**
	 * Leaf node with no children, so the visitor returned by visit is not used.
	 */
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		visitor.visit(this);
		visitor.end(this);
	}

}
