/*
 * Visitor over the labels of one switch group. Its begin, visit and end callbacks all throw
 * UnsupportedOperationException, so no label is processed and no child visitor is returned.
 */
package codegeneration.javavisitor.statement;

import abstractsyntaxtree.SwitchLabelNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractSwitchLabelsVisitor;

public class SwitchLabelsVisitor extends AbstractSwitchLabelsVisitor {

    @Override
    public void begin(SwitchLabelNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(SwitchLabelNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(SwitchLabelNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
