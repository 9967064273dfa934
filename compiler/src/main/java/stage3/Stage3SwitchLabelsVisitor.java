/*
 * Hands each label of a switch label list to a new Stage3SwitchLabelVisitor that shares this
 * visitor's environment; begin and end do nothing.
 */
package stage3;

import abstractsyntaxtree.SwitchLabelNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractSwitchLabelsVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

class Stage3SwitchLabelsVisitor extends AbstractSwitchLabelsVisitor {

    private final Stage3Environment stage3Env;

    public Stage3SwitchLabelsVisitor (Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;    
    }

    @Override
    public void begin (SwitchLabelNode node) throws CompilerException {}

    @Override
    public Visitor visit (SwitchLabelNode node) throws CompilerException {
        // Each label gets a new visitor.
        return new Stage3SwitchLabelVisitor(stage3Env);
    }    

    @Override
    public void end (SwitchLabelNode node) throws CompilerException {}

}
