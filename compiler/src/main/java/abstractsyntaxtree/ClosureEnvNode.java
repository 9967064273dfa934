/*
 * Wraps a single closure environment list; accept visits this node, then the list with the visitor
 * returned by visit, bracketed by begin and end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class ClosureEnvNode extends SyntaxNode {
	private final ClosureEnvListNode closureEnvList;

	public ClosureEnvNode(final Symbol s, final ClosureEnvListNode l) {
		super(s);
		this.closureEnvList = l;
	}

	@Override 
	  public void accept(Visitor visitor) throws CompilerException {   
			visitor.begin(this);
			Visitor v = visitor.visit(this);
			checkNull(closureEnvList, v);
		visitor.end(this);
	}
}
