/*
 * Holds a block's statements as one list, which the one-argument constructor leaves null rather
 * than empty; accept passes the list to checkNull with the visitor visit returns.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;

import lexer.Symbol;

public class BlockStatementsNode extends SyntaxNode {
	private LinkedList<BlockStatementNode> bList = null;
	
	public BlockStatementsNode(Symbol s){
		super(s);
	}

	public BlockStatementsNode(Symbol s, LinkedList<BlockStatementNode> bList){
		super(s);
		this.bList = bList;
	}
	
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		
		checkNull(this.bList,v);
		
		visitor.end(this);
	}
	
}
