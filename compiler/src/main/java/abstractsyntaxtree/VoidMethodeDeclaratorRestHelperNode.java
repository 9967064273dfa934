/*
 * Pairs a void method's name with the rest of its declaration. The name is plain data returned by
 * getMethodName; accept visits only the rest node, passing it to checkNull with the visitor
 * returned by visit.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class VoidMethodeDeclaratorRestHelperNode extends SyntaxNode {

	private String ident;
	private VoidMethodeDeclaratorRestNode voidMethodeDeclRest;
	
	public VoidMethodeDeclaratorRestHelperNode(Symbol s, String ident, VoidMethodeDeclaratorRestNode voidMethodeDeclRest) {
		super(s);
		this.ident = ident;
		this.voidMethodeDeclRest = voidMethodeDeclRest;
	}

	public String getMethodName() {
		return ident;
	}
	
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(voidMethodeDeclRest, v);
		visitor.end(this);
	}

}
