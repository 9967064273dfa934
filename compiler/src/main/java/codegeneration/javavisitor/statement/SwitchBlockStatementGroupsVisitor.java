/*
 * Visitor over the list of switch block statement groups. All three callbacks for a group node
 * throw UnsupportedOperationException, so nothing is emitted for a switch body through this class.
 */
package codegeneration.javavisitor.statement;

import abstractsyntaxtree.SwitchBlockStatementGroupNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractSwitchBlockStatementGroupsVisitor;

public class SwitchBlockStatementGroupsVisitor extends AbstractSwitchBlockStatementGroupsVisitor {

    @Override
    public void begin(SwitchBlockStatementGroupNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(SwitchBlockStatementGroupNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(SwitchBlockStatementGroupNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
