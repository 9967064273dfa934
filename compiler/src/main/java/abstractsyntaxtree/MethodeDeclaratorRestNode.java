package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

/**
 * Holds the parameters, the count of [] pairs after them, an optional throws list, an optional
 * body block, and a flag for a lone ; in place of the body.
 */
public class MethodeDeclaratorRestNode extends SyntaxNode {

	private FormalParametersNode formalParameters;
	/**
	 * Stored as given; the parser rejects any [] pair, so it is always 0.
	 */
	private int edgeClampsCnt;
	/**
	 * Can be null
	 * if there is no Throws
	 * as a Declaration.
	 */
	private QualifiedIdentifierListNode throwsList;
	/**
	 * Null when the declaration ends with ;.
	 */
	private BlockNode block;
	private boolean hasSemicolon;

	public MethodeDeclaratorRestNode(Symbol s, FormalParametersNode formalParameters, int edgeClampsCnt,
			QualifiedIdentifierListNode throwsList, BlockNode block, boolean hasSemicolon) {
		super(s);
		this.formalParameters = formalParameters;
		this.edgeClampsCnt = edgeClampsCnt;
		this.throwsList = throwsList;
		this.block = block;
		this.hasSemicolon = hasSemicolon;
	}

	public int getDim() {
		return edgeClampsCnt;
	}

	public boolean hasSemicolon() {
		return hasSemicolon;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		// The visiting order is parameters, then the throws list, then the body block.
		checkNull(formalParameters, v);
		checkNull(throwsList, v);
		checkNull(block, v);
		visitor.end(this);
	}

}
