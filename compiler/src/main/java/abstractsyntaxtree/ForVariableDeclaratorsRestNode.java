/*
 * Holds the declarator remainder inside a for control: an optional initializer and an optional
 * list of further declarators. The four constructors cover each combination, including one with
 * neither. Fields that a constructor skips remain null. accept calls begin and visit, passes
 * varInit and then varDecList to checkNull with the visitor that visit returned, then calls end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;

import lexer.Symbol;

public class ForVariableDeclaratorsRestNode extends SyntaxNode {

	private VariableInitializerNode varInit = null;
	private LinkedList<VariableDeclaratorNode> varDecList;
	
	public ForVariableDeclaratorsRestNode(Symbol s) {
		super(s);
	}
	
	public ForVariableDeclaratorsRestNode(Symbol s, VariableInitializerNode varInit) {
		super(s);
		this.varInit = varInit;
	}
	
	public ForVariableDeclaratorsRestNode(Symbol s, VariableInitializerNode varInit, LinkedList<VariableDeclaratorNode> varDecList) {
		super(s);
		this.varInit = varInit;
		this.varDecList = varDecList;
	}
	
	public ForVariableDeclaratorsRestNode(Symbol s, LinkedList<VariableDeclaratorNode> varDecList) {
		super(s);
		this.varDecList = varDecList;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(varInit, v);
		checkNull(varDecList, v);
		visitor.end(this);
	}

}
