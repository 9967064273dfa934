/*
 * Holds a list of reference types as a head TypeNode plus the remaining ones. It also carries a
 * resolved List<Type> that a later pass stores through setTypeList.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

import lexer.Symbol;

import dortetia.generics.parser.Type;

public class TypeListNode extends SyntaxNode {

	private TypeNode referenceType;
	private ArrayList<TypeNode> referenceList;
	/**
	 * Null until setTypeList is called; accept never touches it, so only the syntax children are
	 * visited.
	 */
	private List<Type> implementsList;

	public TypeListNode(Symbol s, TypeNode referenceType, ArrayList<TypeNode> referenceList) {
		super(s);
		this.referenceType = referenceType;
		this.referenceList = referenceList;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		// The head goes first and then the rest, matching source order.
		checkNull(referenceType, v);
		checkNull(referenceList, v);
		visitor.end(this);

	}
	
	public void setTypeList(List<Type> implementsList) {
		this.implementsList = implementsList;
	}
	
	public List<Type> getTypeList() {
		return implementsList;
	}

}
