package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;

import lexer.Symbol;

/**
 * One resource of a try-with-resources: modifiers, type, declarator id and the initializer
 * expression. The modifier list is null when there are none.
 */
public class ResourceNode extends SyntaxNode {

	private LinkedList<VariableModifierNode> varModList;
	private ReferenceTypeNode referenceType;
	private VariableDeclaratorIdNode varDecId;
	private ExpressionNode expression;

	public ResourceNode(Symbol s, LinkedList<VariableModifierNode> varModList, ReferenceTypeNode referenceType,
			VariableDeclaratorIdNode varDecId, ExpressionNode expression) {
		super(s);
		this.varModList = varModList;
		this.referenceType = referenceType;
		this.varDecId = varDecId;
		this.expression = expression;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(varModList, v);
		checkNull(referenceType, v);
		checkNull(varDecId, v);
		checkNull(expression, v);
		visitor.end(this);
	}

}
