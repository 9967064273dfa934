/*
 * Ignores literal nodes: begin, visit and end have empty bodies, so visiting one changes no state.
 */
package codegeneration.javavisitor.method;

import abstractsyntaxtree.LiteralNode;

import codegeneration.Visitor;

class ArgumentsVisitorLiteral extends Visitor {

	@Override
	public void begin(LiteralNode node) {

	}

	@Override
	public void end(LiteralNode node) {
		
	}

	@Override
	public void visit(LiteralNode node) {
		
	}
	
}
