/*
 * Receives begin, visit and end calls for a catch clause's variable modifier, catch type and
 * block. Each of the nine overloads throws the unchecked UnsupportedOperationException, so a
 * traversal stops at whichever of the three child kinds it reaches first.
 */
package codegeneration.javavisitor.statement;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.CatchTypeNode;
import abstractsyntaxtree.VariableModifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractCatchClauseVisitor;

public class CatchClauseVisitor extends AbstractCatchClauseVisitor {

    @Override
    public void begin(VariableModifierNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(CatchTypeNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(BlockNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * None of the three visit overloads returns a Visitor; each throws instead. The modifier,
     * catch type and block therefore never get a visitor of their own for their subtrees.
     */
    @Override
    public Visitor visit(VariableModifierNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(CatchTypeNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(BlockNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(VariableModifierNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(CatchTypeNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(BlockNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
