/*
 * Wraps a block in a monitor. end on the parenthesised expression duplicates the lock object and
 * stores one copy in a named local. begin on the block then emits MonitorEnter on the remaining
 * copy, pushes a BlockState, opens a local frame and marks the block start. end on the block emits
 * the normal exit and a Throwable handler, then closes the frame and pops the state. The handler
 * stores the exception, releases the monitor and rethrows it.
 */
package stage3;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.ParExpressionNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractSynchronizedStatementVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

import stage3.states.BlockState;
import stage3.states.EndState;

import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.attributes.code.AStore;
import dortetia.bytecode.attributes.code.AThrow;
import dortetia.bytecode.attributes.code.Dup;
import dortetia.bytecode.attributes.code.Goto;
import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.attributes.code.MonitorEnter;
import dortetia.bytecode.attributes.code.MonitorExit;
import dortetia.bytecode.attributes.code.VerificationType;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * WARNING this class is not complete
 */
public class Stage3SynchronizedStatementVisitor extends AbstractSynchronizedStatementVisitor {

    private final Stage3Environment stage3Env;
    /**
     * Name of the local that holds the lock object; it is set in end(ParExpressionNode) and looked
     * up again in end(BlockNode).
     */
    private String syncName;

    /**
     * Target of the jump taken after a normal monitor exit; callers get it from getLabel.
     */
    private Label label;
    /**
     * Start of the protected range. It first marks the block body and is later reassigned to the
     * start of the handler.
     */
    private Label startBlockLabel;

    public Stage3SynchronizedStatementVisitor (Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;

        label = new Label("Synchronized jmpLabel");
        startBlockLabel = new Label("SynchronizedBlockLabel");
    }
    
    @Override
    public void begin (ParExpressionNode node) throws CompilerException {
        throw new CompilerException("synchronized statement not supported yet", node.getSymbol());
    }

    @Override
    public void begin (BlockNode node) throws CompilerException {
    	BlockState block = new BlockState();
    	// The BlockState must be current, because setLabel attaches labels to it.
    	stage3Env.changeState(block, node);
    	
    	// The frame opened here is removed near the end of end(BlockNode).
    	stage3Env.getLocalTable().addFrame();

        stage3Env.getExpressionEnvironment().insertCode(new MonitorEnter());

        block.addLabel(startBlockLabel);
    }
    
    @Override
    public Visitor visit (ParExpressionNode node) throws CompilerException {
        return new Stage3ParExpressionVisitor(stage3Env);
    }

    @Override
    public Visitor visit (BlockNode node) throws CompilerException {
        return new Stage3BlockVisitor(stage3Env);
    }

    @Override
    public void end (ParExpressionNode node) throws CompilerException {
        // Dup keeps one copy of the lock object on the stack for MonitorEnter in begin(BlockNode);
        // the other copy is stored so each exit path can reload it.
        syncName = stage3Env.getSynchronizedVarName();
        stage3Env.getLocalTable().addEntry(syncName, stage3Env.getExpressionEnvironment().typeOfResult());

        try {
            stage3Env.getExpressionEnvironment().insertCode(new Dup());
            stage3Env.getExpressionEnvironment().insertCode(new AStore(stage3Env.getLocalTable().getEntry(syncName).getIndex()));
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
    	    System.exit(-1);
        }
    }

    @Override
    public void end (BlockNode node) throws CompilerException {
        // When the block left an EndState on top, that state is popped so the state stack goes
        // back toward the BlockState pushed in begin.
        EndState hasState = stage3Env.hasState(EndState.class);
        if (hasState != null) {
            stage3Env.prevState();
        }

        try {
            int syncVarIndex = stage3Env.getLocalTable().getEntry(syncName).getIndex();
            Label endLabel = new Label("Sync end label");
            Label target = new Label("target label");

            // Normal path: release the monitor, label the end of the protected range, then jump
            // past the handler.
            stage3Env.getExpressionEnvironment().insertCode(new ALoad(syncVarIndex));
            stage3Env.getExpressionEnvironment().insertCode(new MonitorExit());
            setLabel(endLabel);
            stage3Env.getExpressionEnvironment().insertCode(new Goto(label));

            // Any Throwable raised from the block start up to endLabel jumps to target.
            stage3Env.getMethodInfo().getCode().addExceptionHandler(startBlockLabel, endLabel, target, ClassInfo.fromClass(Throwable.class));


            List<Label> startAndTargetLabelList = new ArrayList<>();
            startAndTargetLabelList.add(target);
            // target and the new start label are both placed on the handler's first instruction,
            // so the handler's own range starts there.
            startAndTargetLabelList.add(startBlockLabel = new Label("exception sync begin label"));

            // exception handler: store the throwable, release the monitor and rethrow
            stage3Env.getLocalTable().addStackMapFrame(
            stage3Env.getMethodInfo().getCode().getInstructionList().add(
            startAndTargetLabelList, 
                    new AStore(stage3Env.getLocalTable().getNextId())
            ),
                VerificationType.valueOf(ClassInfo.fromClass(Throwable.class)));

            // Handler path: release the monitor, then reload the throwable from the same next free
            // slot used by the store above.
            stage3Env.getExpressionEnvironment().insertCode(new ALoad(syncVarIndex));
            stage3Env.getExpressionEnvironment().insertCode(new MonitorExit());
            setLabel (endLabel = new Label("Sync expression end label"));
            stage3Env.getExpressionEnvironment().insertCode(new ALoad(stage3Env.getLocalTable().getNextId()));
            // Covers the handler from its first instruction to its second end label, sending any
            // Throwable back to target.
            stage3Env.getMethodInfo().getCode().addExceptionHandler(startBlockLabel, endLabel, target, ClassInfo.fromClass(Throwable.class));
            stage3Env.getExpressionEnvironment().insertCode(new AThrow());

            // Closes the frame from begin(BlockNode) and pops its BlockState.
            stage3Env.getLocalTable().removeFrame();

            stage3Env.prevState();

        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
    	    System.exit(-1);
        }
    }

    private void setLabel (Label l) {
        // Labels go to the BlockState that hasState finds.
        BlockState bState = stage3Env.hasState(BlockState.class);
        bState.addLabel(l);
    }

    /**
     * Exposes the normal-exit jump target.
     */
    public Label getLabel () {
        return this.label;
    }
}
