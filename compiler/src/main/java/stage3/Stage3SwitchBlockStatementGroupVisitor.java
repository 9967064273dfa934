/*
 * Visits one switch block statement group, where the labels go to Stage3SwitchLabelsVisitor and
 * the statements to Stage3BlockStatementsVisitor. Each child visitor gets the same environment, so
 * labels and statements see the same state and instruction list. The begin hooks and the end hook
 * for statements emit nothing of their own.
 */
package stage3;

import abstractsyntaxtree.BlockStatementsNode;
import abstractsyntaxtree.SwitchLabelsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractSwitchBlockStatementGroupVisitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import dortetia.bytecode.attributes.code.JVMInstructionList;
import dortetia.bytecode.attributes.code.Switch;

class Stage3SwitchBlockStatementGroupVisitor extends AbstractSwitchBlockStatementGroupVisitor {

    /**
     * The environment shared with the child visitors; this class does not replace it.
     */
    private final Stage3Environment stage3Env;

    public Stage3SwitchBlockStatementGroupVisitor (Stage3Environment stage3Env) {
    	this.stage3Env = stage3Env;
    }

    @Override
    public void begin (SwitchLabelsNode node) throws CompilerException {}

    @Override
    public void begin (BlockStatementsNode node) throws CompilerException {}

    @Override
    public Visitor visit (SwitchLabelsNode node) throws CompilerException {
    	// Each label list gets a new visitor.
    	return new Stage3SwitchLabelsVisitor(stage3Env);
    }

    @Override
    public Visitor visit (BlockStatementsNode node) throws CompilerException {
    	// The statements of the group are compiled by the general block statements visitor in the
    	// current environment.
    	return new Stage3BlockStatementsVisitor(stage3Env);
    }

    @Override
    public void end (SwitchLabelsNode node) throws CompilerException {
    	ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
        // The instruction list is reached through the method of the current expression
        // environment.
        JVMInstructionList instructionList = env.getMethod().getCode().getInstructionList();

        Switch switchStatement = new Switch();
    }

    @Override
    public void end (BlockStatementsNode node) throws CompilerException {}
}
