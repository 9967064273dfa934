/*
 * Holds the labelled blocks of a type switch and an optional default block.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.List;

import lexer.Symbol;

public class TypeSwitchBlocksNode extends SyntaxNode {

	private List<TypeSwitchBlockNode> list;
	/**
	 * Null when the list-only constructor is used.
	 */
	private BlockNode defaultBlock;
	
	public TypeSwitchBlocksNode(Symbol s, List<TypeSwitchBlockNode> list) {
		super(s);
		this.list = list;
	}

	public TypeSwitchBlocksNode(Symbol s, List<TypeSwitchBlockNode> list,
			BlockNode block) {
		super(s);
		this.list = list;
		this.defaultBlock = block;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		// Labelled blocks are handed over before the default block.
		checkNull(list, v);
		checkNull(defaultBlock, v);
		visitor.end(this);
	}

}
