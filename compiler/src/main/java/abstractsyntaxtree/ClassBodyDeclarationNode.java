/*
 * Represents one entry of a class body, which is one of three forms: a lone semicolon, an
 * optionally static block, or a member with its modifiers. Each constructor fills only the fields
 * of its form and leaves the rest at their defaults. accept visits modifiers, then member, then
 * block, so only the fields set by the chosen form carry content.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.ArrayList;

import lexer.Symbol;

/**
 * <pre>
 * classBodyDeclaration
 *  : ';'
 *  | [ STATIC ] block
 *  | { modifierNode } memberDecl 
 * </pre>
 *
 */

public class ClassBodyDeclarationNode extends SyntaxNode {
	
	private boolean isSemicolon = false;
	private ArrayList<ModifierNode> memberModifiers = null;
	private MemberDeclNode member = null;
	/**
	 * The static keyword is kept only as this flag, read through hasStaticBlock; accept does not
	 * pass it to the visitor.
	 */
	private boolean hasStatic = false;
	private BlockNode block = null;
	
	//';'
	public ClassBodyDeclarationNode(Symbol s, boolean isSemicolon) {
		super(s);
		
		this.isSemicolon = isSemicolon;
	}
	
	// { modifierNode } memberDecl
	public ClassBodyDeclarationNode(Symbol s,  ArrayList<ModifierNode> memberModifiers, MemberDeclNode member) {
		super(s);
		this.memberModifiers = memberModifiers;
		this.member = member;
	}

	// [ STATIC ] block
	public ClassBodyDeclarationNode(Symbol s, boolean hasStatic, BlockNode block) {
		super(s);
		this.hasStatic = hasStatic;
		this.block = block;
	}
	
	public boolean isEmptyClass() {
		return isSemicolon;
	}
	
	public boolean hasStaticBlock() {
		return hasStatic;
	}

	@Override 
	  public void accept(Visitor visitor) throws CompilerException {   
			visitor.begin(this);
			Visitor v = visitor.visit(this);
			checkNull(memberModifiers, v);
			checkNull(member, v);
			checkNull(block, v);
			
		visitor.end(this);
	}
}
