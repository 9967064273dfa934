/*
 * Compiles a for loop. visit(ForControlNode) opens a local-variable frame for the loop variables.
 * end(ForControlNode) hands the control visitor's break and continue labels to the active
 * LoopState. The body is compiled in a BlockState. end(BlockNode) closes the frame again and,
 * unless an EndState is active, emits a jump back to the continue label. end(ForControlNode) must
 * come before end(BlockNode), which uses continueLabel.
 */
package stage3;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.ForControlNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractForStatementVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import stage3.states.BlockState;
import stage3.states.EndState;
import stage3.states.LoopState;

import dortetia.bytecode.attributes.code.Goto;
import dortetia.bytecode.attributes.code.Label;

public class Stage3ForStatementVisitor extends AbstractForStatementVisitor {

    private final Stage3Environment stage3Env;
    private Stage3ForControlVisitor forControlVisitor;
    private Label breakLabel;
    private Label continueLabel;

    public Stage3ForStatementVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(ForControlNode node) throws CompilerException {
    }

    @Override
    public void begin(BlockNode node) throws CompilerException {
        stage3Env.changeState(new BlockState(), node);
    }

    @Override
    public Visitor visit(ForControlNode node) throws CompilerException {
        stage3Env.getLocalTable().addFrame();
        return forControlVisitor = new Stage3ForControlVisitor(stage3Env);
    }

    @Override
    public Visitor visit(BlockNode node) throws CompilerException {
        return new Stage3BlockVisitor(stage3Env);
    }

    /**
     * A LoopState must already be on the state stack, or the label setters fail.
     */
    @Override
    public void end(ForControlNode node) throws CompilerException {
        breakLabel = forControlVisitor.getLabel();
        continueLabel=  forControlVisitor.getLoopLabel();
        LoopState state = stage3Env.hasState(LoopState.class);
        state.setLoopLabel(continueLabel);
        state.setBreakLabel(breakLabel);
    }

    /**
     * With an EndState active, two states are popped and no back jump is written. Otherwise only
     * the block state is popped and a Goto to the continue label repeats the loop. Both paths
     * remove the frame added in visit(ForControlNode).
     */
    @Override
    public void end(BlockNode node) throws CompilerException {
        EndState endState = stage3Env.hasState(EndState.class);
        if (endState != null) {
            stage3Env.prevState();
            stage3Env.prevState();
            stage3Env.getLocalTable().removeFrame();
        } else {
            stage3Env.prevState();
            stage3Env.getExpressionEnvironment().insertCode(new Goto(continueLabel));
            stage3Env.getLocalTable().removeFrame();
        }
    }

    /**
     * Returns the break label, which is null until end(ForControlNode) has run.
     */
    public Label getLabel() {
        return breakLabel;
    }
}
