/*
 * Represents a for statement as its control part and its body block. accept calls begin and visit,
 * gives the control node and then the block to the visitor that visit returned, and calls end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class ForStatementNode extends SyntaxNode {

	private ForControlNode forControl;
	private BlockNode block;
	
	public ForStatementNode(Symbol s, ForControlNode forControl, BlockNode block) {
		super(s);
		this.forControl = forControl;
		this.block = block;
	}
	
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(forControl, v);
		checkNull(block, v);
		visitor.end(this);
	}

}
