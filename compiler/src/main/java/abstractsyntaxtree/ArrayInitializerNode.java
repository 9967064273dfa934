/*
 * Holds an array initializer's elements as an optional head and optional tail list, plus a
 * trailing-comma flag; five constructors cover the combinations, leaving unset parts null or
 * false.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;

import lexer.Symbol;

public class ArrayInitializerNode extends SyntaxNode {
	private VariableInitializerNode varInitHead = null;
	private LinkedList<VariableInitializerNode> vList = null;
	private boolean hasEndComma = false;
	
	/**
	 * No-element form: varInitHead and vList stay null and hasEndComma stays false.
	 */
	public ArrayInitializerNode(Symbol s){
		super(s);
	}
	
	public ArrayInitializerNode(Symbol s, VariableInitializerNode varInitHead){
		super(s);
		this.varInitHead = varInitHead;
	}
	
	/**
	 * Head-only form carrying the comma flag; vList stays null.
	 */
	public ArrayInitializerNode(Symbol s, VariableInitializerNode varInitHead, boolean hasEndComma){
		super(s);
		this.varInitHead = varInitHead;
		this.hasEndComma = hasEndComma;
	}
	
	/**
	 * Head and list without the flag, so hasEndComma stays false.
	 */
	public ArrayInitializerNode(Symbol s, VariableInitializerNode varInitHead, LinkedList<VariableInitializerNode> vList){
		super(s);
		this.varInitHead = varInitHead;
		this.vList = vList;
	}
	
	public ArrayInitializerNode(Symbol s, VariableInitializerNode varInitHead, LinkedList<VariableInitializerNode> vList, boolean hasEndComma){
		super(s);
		this.varInitHead = varInitHead;
		this.vList = vList;
		this.hasEndComma = hasEndComma;
	}
	
	public boolean hasEndComma() {
		return hasEndComma;
	}
	
	/**
	 * The head goes to checkNull before the tail list; hasEndComma is read separately and is not
	 * traversed.
	 */
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		
		checkNull(this.varInitHead,v);
		checkNull(this.vList,v);
		
		visitor.end(this);
	}
	
}
