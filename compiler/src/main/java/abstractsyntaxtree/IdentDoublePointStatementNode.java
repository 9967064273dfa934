/*
 * Binds an identifier string to a statement. accept calls begin and visit, passes only the
 * statement to checkNull with the visitor that visit returned, then calls end; the identifier is
 * read through getIdentifier and is not visited.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class IdentDoublePointStatementNode extends SyntaxNode {

	private String identifier;
	private StatementNode statement;
	
	public IdentDoublePointStatementNode(Symbol s, String identifier, StatementNode statement) {
		super(s);
		this.identifier = identifier;
		this.statement = statement;
	}
	
	public String getIdentifier() {
		return identifier;
	}
	
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(statement, v);
		visitor.end(this);
	}

	
}
