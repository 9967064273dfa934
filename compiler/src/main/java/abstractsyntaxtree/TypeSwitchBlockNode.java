/*
 * Pairs one type-switch label with the block that runs for it; accept passes the label and then
 * the block to checkNull with the visitor returned by visit, between begin and end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class TypeSwitchBlockNode extends SyntaxNode {

	private final TypeSwitchLabelNode label;
	private final BlockNode block;
	
	public TypeSwitchBlockNode(Symbol s, TypeSwitchLabelNode label, BlockNode block) {
		super(s);
		this.label = label;
		this.block = block;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(label, v);
		checkNull(block, v);
		visitor.end(this);
	}

}
