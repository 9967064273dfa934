/*
 * Compiles a while loop in two parts: the condition, whose end checks that it is boolean and
 * writes the conditional jump, and the body, which runs in its own block state and local-variable
 * frame. A loop label is registered with the enclosing block before the condition is visited. That
 * label is the target of the jump written after the body. The label returned by writeWhile becomes
 * the break label in the current LoopState, and getLabel exposes it.
 */
package stage3;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.ParExpressionNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractWhileStatementVisitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import stage3.states.BlockState;
import stage3.states.EndState;
import stage3.states.LoopState;

import dortetia.bytecode.attributes.code.Goto;
import dortetia.bytecode.attributes.code.Label;
import dortetia.generics.check.TypeException;
import dortetia.generics.parser.Type;

public class Stage3WhileStatementVisitor extends AbstractWhileStatementVisitor {

    private final Stage3Environment stage3Env;
    private Stage3ParExpressionVisitor parExpression;
    private Stage3BlockVisitor block;
    private Label jmpOverLoop, loopLabel;

    public Stage3WhileStatementVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;

    }

    @Override
    public void begin(ParExpressionNode visitable) throws CompilerException {
        // A missing BlockState is treated as an internal error rather than an error in the
        // compiled source.
        BlockState state = stage3Env.hasState(BlockState.class);
        loopLabel = new Label("LoopLabel");
        if (state == null) {
            throw new Error("Fatal error: while statement has no surrounded block state. This is inpossible");
        }
        state.addLabel(loopLabel);
    }

    @Override
    public void begin(BlockNode visitable) throws CompilerException {
        // The body gets a new BlockState and a new frame in the local table, and end(BlockNode)
        // pops both.
        stage3Env.changeState(new BlockState(), visitable);
        stage3Env.getLocalTable().addFrame();
    }

    @Override
    public Visitor visit(ParExpressionNode visitable) throws CompilerException {
        return parExpression = new Stage3ParExpressionVisitor(stage3Env);
    }

    @Override
    public Visitor visit(BlockNode visitable) throws CompilerException {
        return block = new Stage3BlockVisitor(stage3Env);
    }

    @Override
    public void end(ParExpressionNode node) throws CompilerException {
        ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
        // The condition type is checked against the boxed java/lang/Boolean class type.
        Type.ClassType bType = new Type.ClassType(null, "java/lang/Boolean", null);
        Type typeOfResult = env.typeOfResult();
        try {
            stage3Env.getTypeUtils().checkAssignability(bType, typeOfResult);
            jmpOverLoop = env.writeWhile();
            LoopState loopState = stage3Env.hasState(LoopState.class);
            loopState.setBreakLabel(jmpOverLoop);
            loopState.setLoopLabel(loopLabel);
        } catch (TypeException ex) {
            throw new CompilerException("while statetement expects boolean", node.getSymbol());
        }
    }

    @Override
    public void end(BlockNode visitable) throws CompilerException {
        EndState endState = stage3Env.hasState(EndState.class);
        // When the body left an EndState, two states are popped and no jump back to the condition
        // is written.
        if (endState != null) {
            stage3Env.prevState();
            stage3Env.prevState();
            stage3Env.getLocalTable().removeFrame();
        } else {
            stage3Env.prevState();
            // jump back to the loop condition
            stage3Env.getExpressionEnvironment().insertCode(new Goto(loopLabel));
            stage3Env.getLocalTable().removeFrame();
        }

    }

    /**
     * Stays null until the condition has been ended.
     */
    public Label getLabel() {
        return jmpOverLoop;
    }
}
