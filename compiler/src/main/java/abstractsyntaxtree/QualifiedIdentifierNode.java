package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

/**
 * Identifier { . Identifier }. The parser passes no symbol; the node takes the first
 * identifier's, so the list must not be empty.
 */
public class QualifiedIdentifierNode extends SyntaxNode {
	private ArrayList<IdentifierNode> identifiers;

	public QualifiedIdentifierNode(ArrayList<IdentifierNode> identifiers) {
		super(identifiers.get(0).getSymbol());
		this.identifiers = identifiers;
	}

	public List<IdentifierNode> getList() {
		return identifiers;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);

		// The identifiers are handed on in source order.
		checkNull(this.identifiers, v);

		visitor.end(this);
	}

}
