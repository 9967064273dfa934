/*
 * Represents a type switch over the identifier ident, with its blocks held in a
 * TypeSwitchBlocksNode.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class TypeSwitchStatementNode extends SyntaxNode {

	private final TypeSwitchBlocksNode typeSwitchBlocks;
	private final String ident;
	
	public TypeSwitchStatementNode(Symbol s, String ident, TypeSwitchBlocksNode typeSwitchBlocks) {
		super(s);
		this.ident = ident;
		this.typeSwitchBlocks = typeSwitchBlocks;
	}
	
	public String getIdentifier(){ 
		return ident;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		// Only the blocks are visited; the identifier is plain data read through getIdentifier.
		checkNull(typeSwitchBlocks, v);
		visitor.end(this);		
	}

}
