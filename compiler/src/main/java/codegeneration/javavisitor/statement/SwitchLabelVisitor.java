/*
 * Visitor for one switch label, whose child is either an expression or an enum constant name. Each
 * of the six callbacks throws UnsupportedOperationException, including the void visit for the enum
 * name. Any label handed to this visitor therefore ends code generation with that exception before
 * anything is written.
 */
package codegeneration.javavisitor.statement;

import abstractsyntaxtree.EnumConstantNameNode;
import abstractsyntaxtree.ExpressionNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractSwitchLabelVisitor;

public class SwitchLabelVisitor extends AbstractSwitchLabelVisitor {

    @Override
    public void begin(ExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(EnumConstantNameNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void visit(EnumConstantNameNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(EnumConstantNameNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
