/*
 * Visitor for a switch block statement group, which pairs its switch labels with the block
 * statements after them. Every begin, visit and end callback throws UnsupportedOperationException.
 * Code generation therefore stops with that exception as soon as a group node reaches this
 * visitor, and no bytecode or state is produced.
 */
package codegeneration.javavisitor.statement;

import abstractsyntaxtree.BlockStatementsNode;
import abstractsyntaxtree.SwitchLabelsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractSwitchBlockStatementGroupVisitor;

public class SwitchBlockStatementGroupVisitor extends AbstractSwitchBlockStatementGroupVisitor {

    @Override
    public void begin(SwitchLabelsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(BlockStatementsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(SwitchLabelsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(BlockStatementsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(SwitchLabelsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(BlockStatementsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
