/*
 * Describes one written type: either a basic or reference type with zero or more array bracket
 * pairs, or a closure type, chosen by constructor. accept visits the basic, reference and closure
 * children. The bracket list is not visited; getArrayDim counts it instead. A resolved Type can be
 * attached afterwards through setType, and getType returns null until then.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.ArrayList;

import lexer.Symbol;

import dortetia.generics.parser.Type;

public class TypeNode extends SyntaxNode {

	private BasicTypeNode basicType;
	private ReferenceTypeNode referenceType;
	private ArrayList<EdgeClampsOpenCloseHelperNode> edgeClampsOpenCloseList;
	private ClosureTypeDecNode closureDec;
	
	/**
	 * Resolved type set by a later pass; accept does not visit it.
	 */
	private Type type;

	public TypeNode(Symbol s, BasicTypeNode basicType,
			ReferenceTypeNode referenceType,
			ArrayList<EdgeClampsOpenCloseHelperNode> edgeClampsOpenCloseList) {
		super(s);
		this.basicType = basicType;
		this.referenceType = referenceType;
		this.edgeClampsOpenCloseList = edgeClampsOpenCloseList;
	}

	/**
	 * Closure form: the other three syntax fields stay null, so isReferenceType is false and
	 * getArrayDim returns 0.
	 */
	public TypeNode(Symbol s, ClosureTypeDecNode closureDec) {
		super(s);
		this.closureDec = closureDec;
	}

	/**
	 * Each bracket helper node counts as one dimension, and a null list gives 0; for example,
	 * int[][] with two helper nodes yields 2.
	 */
	public int getArrayDim(){
		int dim = 0;
		if(this.edgeClampsOpenCloseList != null) {
			dim = edgeClampsOpenCloseList.size();
		}
		return dim;
	}
	
	public boolean isReferenceType() {
		return referenceType != null;
	}
	
	public boolean isClosureType() {
		return closureDec != null;
	}
	
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(basicType, v);
		checkNull(referenceType, v);
		checkNull(closureDec, v);
		visitor.end(this);
	}
	
	public void setType(Type type) {
		this.type = type;
	}
	
	public Type getType() {
		return type;
	}

	/**
	 * @return the basicType
	 */
	public BasicTypeNode getBasicType() {
		return basicType;
	}

	/**
	 * @return the referenceType
	 */
	public ReferenceTypeNode getReferenceType() {
		return referenceType;
	}

	/**
	 * @return the edgeClampsOpenCloseList
	 */
	public ArrayList<EdgeClampsOpenCloseHelperNode> getEdgeClampsOpenCloseList() {
		return edgeClampsOpenCloseList;
	}

	/**
	 * @return the closureDec
	 */
	public ClosureTypeDecNode getClosureDec() {
		return closureDec;
	}
}
