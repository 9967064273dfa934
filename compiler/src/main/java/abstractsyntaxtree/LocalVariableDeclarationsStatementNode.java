/*
 * Represents a local variable declaration: optional variable modifiers, the declared type and the
 * declarators. The shorter constructor leaves the modifier list null. accept passes modifiers,
 * type and declarators to checkNull in that order, using the visitor returned by visit between
 * begin and end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;

import lexer.Symbol;

public class LocalVariableDeclarationsStatementNode extends SyntaxNode {

	// [variableModifier] type variableDeclarators
	private LinkedList<VariableModifierNode> varModList = null;
	private TypeNode type;
	private VariableDeclaratorsNode varDecls;

	public LocalVariableDeclarationsStatementNode(Symbol s, LinkedList<VariableModifierNode> varModList, TypeNode type,
			VariableDeclaratorsNode varDecls) {
		super(s);
		this.varModList = varModList;
		this.type = type;
		this.varDecls = varDecls;
	}

	/**
	 * Used when no modifiers are present; varModList keeps its null default.
	 */
	public LocalVariableDeclarationsStatementNode(Symbol s, TypeNode type, VariableDeclaratorsNode varDecls) {
		super(s);
		this.type = type;
		this.varDecls = varDecls;
	}

	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);

		checkNull(varModList, v);
		checkNull(type, v);
		checkNull(varDecls, v);

		visitor.end(this);
	}

}
