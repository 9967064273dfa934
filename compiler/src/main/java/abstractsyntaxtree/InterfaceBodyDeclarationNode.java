/*
 * Stands for one entry in an interface body: either a lone semicolon, flagged by hasSemicolon, or
 * a modifier list plus a member declaration.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.ArrayList;

import lexer.Symbol;

public class InterfaceBodyDeclarationNode extends SyntaxNode {

	private boolean hasSemicolon = false;

	private ArrayList<ModifierNode> modifiers;
	private InterfaceMemberDeclNode interfaceMember = null;

	/**
	 * In the semicolon form, modifiers and interfaceMember stay null.
	 */
	public InterfaceBodyDeclarationNode(Symbol s, boolean hasSemicolon) {
		super(s);
		this.hasSemicolon = hasSemicolon;
	}

	public InterfaceBodyDeclarationNode(Symbol s, ArrayList<ModifierNode> modifiers,
			InterfaceMemberDeclNode interfaceMember) {
		super(s);
		this.modifiers = modifiers;
		this.interfaceMember = interfaceMember;
	}

	public boolean hasSemicolon() {
		return hasSemicolon;
	}

	/**
	 * The modifier list is passed to checkNull as a whole, before the member.
	 */
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);

		checkNull(modifiers, v);
		checkNull(interfaceMember, v);

		visitor.end(this);
	}
}
