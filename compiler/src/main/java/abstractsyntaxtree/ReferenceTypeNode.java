package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

import lexer.Symbol;

/**
 * Identifier [TypeArguments] { . Identifier [TypeArguments] }. The leading name is kept as a
 * string; the dotted parts follow in the list, which is empty for a simple name.
 */
public class ReferenceTypeNode extends SyntaxNode {
	private String name;
	/**
	 * Null when the leading name has no type arguments.
	 */
	private TypeArgumentsNode typeArguments;
	private ArrayList<DotIdentifierTypeArgumentsHelperNode> dotIdentifierTypeArgumentsList;

	public ReferenceTypeNode(Symbol s, String name, TypeArgumentsNode typeArguments,
			ArrayList<DotIdentifierTypeArgumentsHelperNode> dotIdentifierTypeArgumentsList) {
		super(s);
		this.name = name;
		this.typeArguments = typeArguments;
		this.dotIdentifierTypeArgumentsList = dotIdentifierTypeArgumentsList;
	}

	public String getName() {
		return name;
	}

	public TypeArgumentsNode getTypeArguments() {
		return typeArguments;
	}

	public List<DotIdentifierTypeArgumentsHelperNode> getDotIdentfierTypeArgumenstList() {
		return dotIdentifierTypeArgumentsList;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);

		// The leading name's type arguments come before the dotted parts, in source order.
		checkNull(this.typeArguments, v);
		checkNull(this.dotIdentifierTypeArgumentsList, v);

		visitor.end(this);
	}

}
