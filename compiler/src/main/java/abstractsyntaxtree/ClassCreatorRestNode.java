/*
 * Holds the constructor arguments of an object creation and, when present, an anonymous class
 * body; the two-argument constructor leaves classBody null. accept visits the arguments before the
 * body, using the visitor returned by visit, between begin and end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

/**
 * <pre>
 * classCreatorRest
 * 	: arguments [ classBody ]
 * </pre>
 *
 */
public class ClassCreatorRestNode extends SyntaxNode {

	private ArgumentsNode arguments;
	private ClassBodyNode classBody = null;

	public ClassCreatorRestNode(Symbol s, ArgumentsNode arguments) {
		super(s);

		this.arguments = arguments;
	}

	public ClassCreatorRestNode(Symbol s, ArgumentsNode arguments, ClassBodyNode classBody) {
		super(s);

		this.arguments = arguments;
		this.classBody = classBody;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(arguments, v);
		checkNull(classBody, v);
		visitor.end(this);
	}
}
