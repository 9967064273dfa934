/*
 * Generates bytecode for a do-while loop. begin(BlockNode) opens a local frame and a block state,
 * makes break and continue labels and hands them to the enclosing LoopState, then appends a NOP as
 * the loop head with a stack map frame. After the body, end(BlockNode) closes the scope unless an
 * EndState is active. In that case closing is deferred to begin(ParExpressionNode), and the
 * condition is generated only if a continue can reach it. The condition is unboxed from Boolean
 * and a nonzero result branches back to the head NOP, and the break label follows.
 */
package stage3;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.ParExpressionNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractDoStatementVisitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import stage3.states.BlockState;
import stage3.states.EndState;
import stage3.states.LoopState;

import dortetia.bytecode.attributes.code.IMode;
import dortetia.bytecode.attributes.code.If0;
import dortetia.bytecode.attributes.code.InvokeVirtual;
import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.attributes.code.NOP;
import dortetia.bytecode.cpool.MethodRefInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.generics.check.TypeException;
import dortetia.generics.parser.Type;

public class Stage3DoStatementVisitor extends AbstractDoStatementVisitor {

    private final Stage3Environment stage3Env;
    private Stage3BlockVisitor blockVisitor;
    private Label breakLabel;
    private Label continueLabel;
    private Label blockBegin;
    /**
     * Set when an EndState is active after the body, meaning the condition is reachable only
     * through a continue, if at all.
     */
    private boolean isEndState = false;
    /**
     * The loop head; the back branch in end(ParExpressionNode) targets this very instance, so it
     * must be the one added to the instruction list.
     */
    private NOP nop=new NOP();

    public Stage3DoStatementVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(BlockNode node) throws CompilerException {
        BlockState state = new BlockState();
        // The frame and the state pushed here are undone either in end(BlockNode) or, when the
        // body ends in an EndState, in begin(ParExpressionNode).
        stage3Env.getLocalTable().addFrame();
        stage3Env.changeState(state, node);
        breakLabel = new Label("do while break label");
        continueLabel = new Label("do while continue label");
        // Expects a LoopState to be active already, and stores this loop's labels there so break
        // and continue inside the body can find them.
        LoopState loopState = stage3Env.hasState(LoopState.class);
        loopState.setBreakLabel(breakLabel);
        loopState.setLoopLabel(continueLabel);
        try{
        // The head NOP is a branch target, so a stack map frame is recorded at it as it is
        // appended.
        stage3Env.getLocalTable().addStackMapFrame(stage3Env.getExpressionEnvironment().getMethod().getCode().getInstructionList().add(nop));
        }catch(ByteCodeException ex){
            ex.printStackTrace(System.err);System.exit(-1);
        }
    }

    @Override
    public void begin(ParExpressionNode node) throws CompilerException {
        LoopState lState = stage3Env.hasState(LoopState.class);
        // With the body's end unreachable and no break or continue aiming at this loop, the
        // condition can never run, so it is an error.
        if (isEndState && !lState.hasAccessToContinueLabel() && !lState.hasAccessToBreakLabel()) {
            throw new CompilerException("Unreachable statement in paranthesis expression", node.getSymbol());
        }
        if (isEndState) {
            // Closes the body's scope that end(BlockNode) left open, popping two states and the
            // local frame.
            stage3Env.prevState();
            stage3Env.prevState();
            stage3Env.getLocalTable().removeFrame();
        }
        // The continue label is attached to a NOP just before the condition, so a continue jumps
        // to the condition test; this is emitted whenever the condition can be reached.
        if (lState.hasAccessToContinueLabel() || !isEndState) {
            ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
            BlockState state = stage3Env.hasState(BlockState.class);
            state.addLabel(continueLabel);
            env.insertCode(new NOP());
        }
    }

    @Override
    public Visitor visit(BlockNode node) throws CompilerException {
        return blockVisitor = new Stage3BlockVisitor(stage3Env);
    }

    @Override
    public Visitor visit(ParExpressionNode node) throws CompilerException {
        LoopState lState = stage3Env.hasState(LoopState.class);
        // When only a break can reach past the body, no condition visitor is made and no condition
        // code is produced.
        if (isEndState && !lState.hasAccessToContinueLabel()) {
            return null;
        } else {
            return new Stage3ParExpressionVisitor(stage3Env);
        }
    }

    @Override
    public void end(BlockNode node) throws CompilerException {
        if (blockVisitor.isEmptyBlock()) {
            stage3Env.getExpressionEnvironment().insertCode(new NOP());
        }
        EndState endState = stage3Env.hasState(EndState.class);
        if (endState != null) {
            isEndState = true;
        } else {
            stage3Env.getLocalTable().removeFrame();
            stage3Env.prevState();
        }
    }

    @Override
    public void end(ParExpressionNode node) throws CompilerException {
        LoopState lState = stage3Env.hasState(LoopState.class);
        if (isEndState && !lState.hasAccessToContinueLabel() && !lState.hasAccessToBreakLabel()) {
            return;
        }
        ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
        // Only a break reaches past the loop, so just the break label is placed, with no test.
        if (isEndState && !lState.hasAccessToContinueLabel()) {
            BlockState state=stage3Env.hasState(BlockState.class);
            state.addLabel(breakLabel);
            env.insertCode(new NOP());
        } else {
            // The condition must be assignable to java/lang/Boolean. booleanValue unboxes it, and
            // If0 with ne jumps back to the head when the value is nonzero. For example, true
            // gives 1 and loops, while false gives 0 and falls through to the break label.
            Type.ClassType bType = new Type.ClassType(null, "java/lang/Boolean", null);
            Type typeOfResult = env.typeOfResult();
            try {
                stage3Env.getTypeUtils().checkAssignability(bType, typeOfResult);
                MethodRefInfo ref = MethodRefInfo.make("java/lang/Boolean", "booleanValue", "boolean", new String[0]);
                env.getMethod().getCode().getInstructionList().add(new InvokeVirtual(ref));
                env.getMethod().getCode().getInstructionList().add(new If0(IMode.ne, nop));
                BlockState state=stage3Env.hasState(BlockState.class);
                state.addLabel(breakLabel);
                env.insertCode(new NOP());
            } catch (ByteCodeException ex) {
                ex.printStackTrace(System.err);
                System.exit(-1);
            } catch (TypeException ex) {
                // A type mismatch in the condition becomes a compiler error at the condition's
                // symbol.
                throw new CompilerException("do statetement expects Boolean", node.getSymbol());
            }

        }
    }

    /**
     * Reads the break label from whichever LoopState is active when called, not from the field.
     */
    public Label getLabel() {
        LoopState loopState = stage3Env.hasState(LoopState.class);
        return loopState.getBreakLabel();
    }
}
