/*
 * Gathers the labels of a for loop's control part. Stage3ForVarControlVisitor yields a break label
 * and a loop label, which end(ForVarControlNode) copies out and the getters expose to the for
 * statement. A for-init gets a Stage3ForInitVisitor, while condition and update nodes get no child
 * visitor from here.
 */
package stage3;

import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.ForInitNode;
import abstractsyntaxtree.ForUpdateNode;
import abstractsyntaxtree.ForVarControlNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractForControlVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import dortetia.bytecode.attributes.code.Label;

class Stage3ForControlVisitor extends AbstractForControlVisitor {

    private final Stage3Environment stage3Env;
    private Stage3ForVarControlVisitor forVarControl;
    /**
     * The break target, as reported by the var-control visitor.
     */
    private Label label;
    /**
     * The jump target used to repeat the loop.
     */
    private Label loopLabel;

    public Stage3ForControlVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(ForVarControlNode node) throws CompilerException {
    }

    @Override
    public void begin(ForInitNode node) throws CompilerException {
    }

    @Override
    public void begin(ExpressionNode node) throws CompilerException {
    }

    @Override
    public void begin(ForUpdateNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(ForVarControlNode node) throws CompilerException {
        return forVarControl = new Stage3ForVarControlVisitor(stage3Env);
    }

    @Override
    public Visitor visit(ForInitNode node) throws CompilerException {
        return new Stage3ForInitVisitor(stage3Env);
    }

    @Override
    public Visitor visit(ExpressionNode node) throws CompilerException {
        return null;
    }

    @Override
    public Visitor visit(ForUpdateNode node) throws CompilerException {
        return null;
    }

    /**
     * Must run before either getter is used; until then, both labels are null.
     */
    @Override
    public void end(ForVarControlNode node) throws CompilerException {
        label = forVarControl.getLabel();
        loopLabel = forVarControl.getLoopLabel();
    }

    @Override
    public void end(ForInitNode node) throws CompilerException {
    }

    @Override
    public void end(ExpressionNode node) throws CompilerException {
    }

    @Override
    public void end(ForUpdateNode node) throws CompilerException {
    }

    public Label getLabel() {
        return label;
    }

    public Label getLoopLabel() {
        return loopLabel;
    }
}
