/*
 * Chooses between the constant-declarator rest of an interface field and the declarator rest of an
 * interface method. Each constructor sets one and leaves the other null, and accept passes both to
 * checkNull, field first.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class InterfaceMethodOrFieldRestNode extends SyntaxNode {

	private ConstantDeclaratorsRestNode constDeclRest = null;
	private InterfaceMethodDeclaratorRestNode interMethoDeclRest = null;

	public InterfaceMethodOrFieldRestNode(Symbol s, ConstantDeclaratorsRestNode constDeclRest) {
		super(s);
		this.constDeclRest = constDeclRest;
	}

	public InterfaceMethodOrFieldRestNode(Symbol s, InterfaceMethodDeclaratorRestNode interMethoDeclRest) {
		super(s);
		this.interMethoDeclRest = interMethoDeclRest;
	}

	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);

		checkNull(constDeclRest, v);
		checkNull(interMethoDeclRest, v);

		visitor.end(this);
	}

}
