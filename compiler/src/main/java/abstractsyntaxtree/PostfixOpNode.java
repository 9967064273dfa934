package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

/**
 * The parser rejects ++ and -- after an operand, so no such node is built from a source.
 */
public class PostfixOpNode extends SyntaxNode {

	public static enum PostfixOps {
		ADD_ADD, SUB_SUB
	}

	private PostfixOps postfix;

	public PostfixOpNode(Symbol s, PostfixOps postfix) {
		super(s);
		this.postfix = postfix;
	}

	public PostfixOps getPostfix() {
		return postfix;
	}

	/**
	 * Leaf node with no children.
	 */
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		visitor.visit(this);
		visitor.end(this);
	}

}
