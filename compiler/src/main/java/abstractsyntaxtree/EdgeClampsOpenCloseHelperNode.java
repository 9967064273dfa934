/*
 * Childless syntax node: accept calls begin, visit and end on one visitor and drops the visitor
 * that visit returns, since nothing below it would use it.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class EdgeClampsOpenCloseHelperNode extends SyntaxNode
{
	public EdgeClampsOpenCloseHelperNode(Symbol s) {
		super(s);
	}

	public void accept(Visitor visitor) throws CompilerException
	{
		visitor.begin(this);
		visitor.visit(this);
		visitor.end(this);
	}
}
