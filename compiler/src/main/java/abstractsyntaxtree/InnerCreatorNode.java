/*
 * Describes an inner-class creation: the class name, optional type arguments or diamond, and the
 * rest of the creator. The three-argument constructor leaves the type arguments null, and
 * getIdentifier exposes only the name.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class InnerCreatorNode extends SyntaxNode {

	private String identifier;
	private NonWildcardTypeArgumentsOrDiamond nonWildcardTypeArgsOrDia = null;
	private ClassCreatorRestNode classCreatorRest;

	public InnerCreatorNode(Symbol s, String identifier, ClassCreatorRestNode classCreatorRest) {
		super(s);
		this.identifier = identifier;
		this.classCreatorRest = classCreatorRest;
	}

	public InnerCreatorNode(Symbol s, String identifier, NonWildcardTypeArgumentsOrDiamond nonWildcardTypeArgsOrDia,
			ClassCreatorRestNode classCreatorRest) {
		super(s);
		this.identifier = identifier;
		this.nonWildcardTypeArgsOrDia = nonWildcardTypeArgsOrDia;
		this.classCreatorRest = classCreatorRest;
	}

	public String getIdentifier() {
		return identifier;
	};

	/**
	 * Type arguments are visited before the creator rest, both with the visitor returned by visit.
	 */
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);

		checkNull(nonWildcardTypeArgsOrDia, v);
		checkNull(classCreatorRest, v);

		visitor.end(this);
	}

}
