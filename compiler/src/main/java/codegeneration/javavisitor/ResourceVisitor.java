/*
 * Rejects VariableModifierNode, ReferenceTypeNode, VariableDeclaratorIdNode and ExpressionNode:
 * every begin, visit and end handler throws UnsupportedOperationException. The class keeps no
 * fields, so nothing is recorded before the exception propagates, whichever of the four kinds the
 * caller reaches first.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.ReferenceTypeNode;
import abstractsyntaxtree.VariableDeclaratorIdNode;
import abstractsyntaxtree.VariableModifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractResourceVisitor;

public class ResourceVisitor
  extends AbstractResourceVisitor
{

    @Override
    public void begin(VariableModifierNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(ReferenceTypeNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(VariableDeclaratorIdNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(ExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(VariableModifierNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Throws before a child Visitor can be returned for the reference type.
     */
    @Override
    public Visitor visit(ReferenceTypeNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Declared void, unlike the other three visit handlers, so the declarator id is the one node
     * kind here that can never return a child visitor.
     */
    @Override
    public void visit(VariableDeclaratorIdNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(VariableModifierNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ReferenceTypeNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(VariableDeclaratorIdNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
