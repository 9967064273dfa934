package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

import lexer.Symbol;

/**
 * The first qualified identifier is kept apart from the list of further ones. qualifiedIdentifierList
 * is filled from outside after construction.
 */
public class QualifiedIdentifierListNode extends SyntaxNode {
	private QualifiedIdentifierNode head;
	private ArrayList<QualifiedIdentifierNode> identList;
	/**
	 * Null until setQualifiedIndentifierList is called; accept never visits it.
	 */
	private List<String> qualifiedIdentifierList;

	public QualifiedIdentifierListNode(Symbol s, QualifiedIdentifierNode head,
			ArrayList<QualifiedIdentifierNode> identList) {
		super(s);
		this.head = head;
		this.identList = identList;
	}

	public List<String> getQualifiedIdentifierList() {
		return qualifiedIdentifierList;
	}

	/**
	 * Stores the given list reference directly.
	 */
	public void setQualifiedIndentifierList(List<String> qualifiedIdentifierList) {
		this.qualifiedIdentifierList = qualifiedIdentifierList;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);

		// head is handed on before identList, using the visitor returned by visit.
		checkNull(this.head, v);
		checkNull(this.identList, v);

		visitor.end(this);
	}

}
