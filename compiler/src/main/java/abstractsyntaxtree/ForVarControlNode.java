/*
 * Holds the variable-declaring form of for-loop control: variable modifiers, a declared type, the
 * variable's declarator id, and a rest node carrying what follows. accept calls begin and visit,
 * gives the modifier list, type, declarator id and rest, in that order, to the visitor that visit
 * returned, then calls end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;

import lexer.Symbol;

public class ForVarControlNode extends SyntaxNode {

	private LinkedList<VariableModifierNode> varModList;
	private TypeNode type;
	private VariableDeclaratorIdNode varDecId;
	private ForVarControlRestNode forVarControlRest;
	
	public ForVarControlNode(Symbol s, LinkedList<VariableModifierNode> varModList, TypeNode type, VariableDeclaratorIdNode varDecId, 
			ForVarControlRestNode forVarControlRest) {
		super(s);
		this.varModList = varModList;
		this.type = type;
		this.varDecId = varDecId;
		this.forVarControlRest = forVarControlRest;
	}
	
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(varModList, v);
		checkNull(type, v);
		checkNull(varDecId, v);
		checkNull(forVarControlRest, v);
		visitor.end(this);
	}

}
