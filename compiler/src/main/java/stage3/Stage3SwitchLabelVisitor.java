/*
 * Visitor for a single switch label, which is either an expression or an enum constant name.
 * begin, end and the enum-name visit have empty bodies, so no label instructions are emitted at
 * this level, and visit returns null for an expression label.
 */
package stage3;

import abstractsyntaxtree.EnumConstantNameNode;
import abstractsyntaxtree.ExpressionNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractSwitchLabelVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

class Stage3SwitchLabelVisitor extends AbstractSwitchLabelVisitor {

    /**
     * Received from Stage3SwitchLabelsVisitor, which passes its own environment.
     */
    private final Stage3Environment stage3Env;

    public Stage3SwitchLabelVisitor (Stage3Environment stage3Env) {
    	this.stage3Env = stage3Env;
    }

    @Override
    public void begin (ExpressionNode node) throws CompilerException {}

    @Override
    public void begin (EnumConstantNameNode node) throws CompilerException {}

    @Override
    public Visitor visit (ExpressionNode node) throws CompilerException {
    	return null;
    }

    @Override
    public void visit (EnumConstantNameNode node) throws CompilerException {}

    @Override
    public void end (ExpressionNode node) throws CompilerException {}

    @Override
    public void end (EnumConstantNameNode node) throws CompilerException {}
}
