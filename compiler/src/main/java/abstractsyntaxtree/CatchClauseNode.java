/*
 * Holds a catch clause: optional variable modifiers, a catch type, the bound identifier and the
 * handler block.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;

import lexer.Symbol;

public class CatchClauseNode extends SyntaxNode {
	private LinkedList<VariableModifierNode> variableModList = null;
	private CatchTypeNode catchType;
	private String identifier;
	private BlockNode block;
	
	public CatchClauseNode(Symbol s, LinkedList<VariableModifierNode> variableModList, CatchTypeNode catchType, String identifier, BlockNode block){
		super(s);
		this.variableModList = variableModList;
		this.catchType = catchType;
		this.identifier = identifier;
		this.block = block;
	}
	
	/**
	 * Without modifiers, variableModList keeps its null default.
	 */
	public CatchClauseNode(Symbol s, CatchTypeNode catchType, String identifier, BlockNode block){
		super(s);
		this.catchType = catchType;
		this.identifier = identifier;
		this.block = block;
	}
	
	public String getIdentifier() {
		return identifier;
	}
	
	/**
	 * Modifiers, catch type and block are handed to checkNull in that order with the visitor visit
	 * returns; the identifier is a string exposed only through getIdentifier and never traversed.
	 */
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		
		checkNull(this.variableModList,v);
		checkNull(this.catchType,v);
		checkNull(this.block,v);
		
		visitor.end(this);
	}
	
}
