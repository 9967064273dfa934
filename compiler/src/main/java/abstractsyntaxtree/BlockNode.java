/*
 * Wraps the statements of a block; accept hands them to checkNull with the visitor visit returns,
 * between begin and end on the original visitor.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class BlockNode extends SyntaxNode {
	private BlockStatementsNode blockStatements;
	
	public BlockNode(Symbol s, BlockStatementsNode blockStatements) {
		super(s);
		this.blockStatements = blockStatements;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		
		checkNull(this.blockStatements,v);
		
		visitor.end(this);
	}
	
}
