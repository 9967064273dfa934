/*
 * Holds the ordered list of closure environment entries and passes the whole list to checkNull
 * with the visitor returned by visit, between begin and end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.List;

import lexer.Symbol;

public class ClosureEnvListNode extends SyntaxNode {
	private final List<ClosureEnvItemNode> environmentList;

	public ClosureEnvListNode(final Symbol s, final List<ClosureEnvItemNode> l) {
		super(s);
		this.environmentList = l;
	}

	@Override 
	  public void accept(Visitor visitor) throws CompilerException {   
			visitor.begin(this);
			Visitor v = visitor.visit(this);
			checkNull(environmentList, v);
		visitor.end(this);
	}
}
