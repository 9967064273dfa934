/*
 * Holds a first reference type and a list of further reference types; accept passes the first,
 * then the list, to checkNull with the visitor visit returns, bracketed by begin and end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.ArrayList;

import lexer.Symbol;

public class BoundNode extends SyntaxNode {
	private ReferenceTypeNode referenceType;
	private ArrayList<ReferenceTypeNode> andReferenceTypeList;
	
	public BoundNode(Symbol s, ReferenceTypeNode referenceType, ArrayList<ReferenceTypeNode> andReferenceTypeList){
		super(s);
		this.referenceType = referenceType;
		this.andReferenceTypeList = andReferenceTypeList;
	}
	
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		
		checkNull(this.referenceType,v);
		checkNull(this.andReferenceTypeList,v);
		
		visitor.end(this);
	}
	
}
