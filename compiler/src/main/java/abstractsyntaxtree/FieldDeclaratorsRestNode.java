/*
 * Holds the remainder of a field declaration: the rest of the first declarator plus a list of
 * further declarators. accept calls begin and visit, passes the rest node and then the list to the
 * visitor that visit returned, and finally calls end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.ArrayList;

import lexer.Symbol;

public class FieldDeclaratorsRestNode extends SyntaxNode {

	private VariableDeclaratorRestNode varDeclaratorRest;
	private ArrayList<VariableDeclaratorNode> varList;
	
	public FieldDeclaratorsRestNode(Symbol s, VariableDeclaratorRestNode varDeclaratorRest, ArrayList<VariableDeclaratorNode> varList) {
		super(s);
		this.varList = varList;
		this.varDeclaratorRest = varDeclaratorRest;
	}
	
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(varDeclaratorRest, v);
		checkNull(varList, v);
		visitor.end(this);
	}

}
