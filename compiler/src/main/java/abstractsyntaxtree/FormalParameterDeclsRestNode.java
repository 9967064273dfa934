/*
 * Completes a formal parameter with its declarator id and, when given, a nested
 * FormalParameterDeclsNode. A parameter list therefore forms a chain that a visitor walks by
 * recursion through accept. hasTriplePoint marks a third shape, which has its own constructor.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class FormalParameterDeclsRestNode extends SyntaxNode {
		
	private VariableDeclaratorIdNode varDeclId = null;
	private FormalParameterDeclsNode formalParameterDecls = null;
	private boolean hasTriplePoint = false;
	
	public FormalParameterDeclsRestNode(Symbol s, VariableDeclaratorIdNode varDeclId) {
		super(s);
		this.varDeclId = varDeclId;
	}
	
	public FormalParameterDeclsRestNode(Symbol s, VariableDeclaratorIdNode varDeclId, FormalParameterDeclsNode formalParameterDecls) {
		super(s);
		this.varDeclId = varDeclId;
		this.formalParameterDecls = formalParameterDecls;
	}
	
	/**
	 * Only this constructor can set hasTriplePoint, and it never sets a following declaration, so
	 * such a parameter ends the chain.
	 */
	public FormalParameterDeclsRestNode(Symbol s, boolean hasTriplePoint, VariableDeclaratorIdNode varDeclId) {
		super(s);
		this.hasTriplePoint = hasTriplePoint;
		this.varDeclId = varDeclId;
	}

	public boolean hasTriplePoint() {
		return hasTriplePoint;
	}
	
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(varDeclId, v);
		checkNull(formalParameterDecls, v);
		visitor.end(this);
	}

}
