/*
 * Collects the parts of one exception-table entry for a try statement: start label, end
 * instruction, handler label and caught class. It accepts only a block as its child. commit passes
 * the four current values to the current method's code through Stage3Environment, so every setter
 * must run before commit. A value that was never set is passed as null.
 */
package stage3.states;

import abstractsyntaxtree.SyntaxNode;

import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import dortetia.bytecode.attributes.code.JVMInstruction;
import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.cpool.ClassInfo;

public class TryState extends AbstractState {

    private Label startPC;
    /**
     * Unlike the other positions, the end is held as a JVMInstruction rather than a Label.
     */
    private JVMInstruction endPC;
    private Label handleLabel;
    private ClassInfo classInfo;

    @Override
    public State changeState(BlockState state, SyntaxNode node) throws CompilerException {
        state.parent = this;
        return state;
    }

    public void setStartLabel(Label start) {
        startPC = start;
    }

    public void setEndLabel(JVMInstruction ins) {
        endPC = ins;
    }

    public Label getStartPC() {
        return startPC;
    }

    public JVMInstruction getEndPC() {
        return endPC;
    }

    public void setHandleLabel(Label label) {
        handleLabel = label;
    }

    public void setClassInfo(ClassInfo classInfo) {
        this.classInfo = classInfo;
    }

    public Label getHandleLabel() {
        return handleLabel;
    }

    public ClassInfo getClassInfo() {
        return classInfo;
    }

    public void commit(Stage3Environment stage3Env) {
        stage3Env.getMethodInfo().getCode().addExceptionHandler(this.getStartPC(), this.getEndPC(), this.getHandleLabel(), this.getClassInfo());
    }
}
