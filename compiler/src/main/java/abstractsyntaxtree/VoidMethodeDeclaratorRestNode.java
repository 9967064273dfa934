/*
 * Holds the part of a void method declaration after its name: parameters, an optional throws list,
 * and either a body block or a semicolon.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class VoidMethodeDeclaratorRestNode extends SyntaxNode {

	private FormalParametersNode formalParameters;
	
	/**
	 * Can be null
	 * if there is no Throws
	 * as a Declaration.
	 */
	private QualifiedIdentifierListNode throwsList;
	private BlockNode block;
	/**
	 * Stored as passed and returned by hasSemicolon; the constructor does not check it against
	 * block.
	 */
	private boolean hasSemicolon;
	
	public VoidMethodeDeclaratorRestNode(Symbol s, FormalParametersNode formalParameters, QualifiedIdentifierListNode throwsList, BlockNode block, boolean hasSemicolon) {
		super(s);
		this.throwsList = null;	
		this.formalParameters = formalParameters;
		this.throwsList = throwsList;
		this.block = block;
		this.hasSemicolon = false;
		this.hasSemicolon = hasSemicolon;
	}	
	
	public boolean hasSemicolon(){
		return hasSemicolon;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		// Visited in source order: parameters, throws list, then body block.
		checkNull(formalParameters, v);
		checkNull(throwsList, v);
		checkNull(block, v);
		visitor.end(this);
	}

}
