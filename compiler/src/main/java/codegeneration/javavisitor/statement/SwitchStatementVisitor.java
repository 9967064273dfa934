/*
 * Visitor for a switch statement, whose children are the parenthesized selector expression and the
 * groups of cases. Each callback for either child throws UnsupportedOperationException.
 * StatementVisitor.visit(SwitchStatementNode) returns null instead of creating this visitor.
 */
package codegeneration.javavisitor.statement;

import abstractsyntaxtree.ParExpressionNode;
import abstractsyntaxtree.SwitchBlockStatementGroupsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractSwitchStatementVisitor;

public class SwitchStatementVisitor extends AbstractSwitchStatementVisitor {

    @Override
    public void begin(ParExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(SwitchBlockStatementGroupsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ParExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(SwitchBlockStatementGroupsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ParExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(SwitchBlockStatementGroupsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
