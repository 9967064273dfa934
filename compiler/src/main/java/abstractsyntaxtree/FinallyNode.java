/*
 * Wraps the block of a finally clause; accept calls begin and visit, hands the block to checkNull
 * with the visitor that visit returned, then calls end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class FinallyNode extends SyntaxNode {

	private BlockNode block;
	
	public FinallyNode(Symbol s, BlockNode block) {
		super(s);
		this.block = block;
	}
	
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(block, v);
		visitor.end(this);
	}

}
