/*
 * Generates a try statement with catch clauses. The try block runs in a new BlockState that
 * carries the start label and any labels pending on the enclosing block, with its own
 * local-variable frame. At the end of the block the enclosing TryState gets the protected range,
 * and if the block can complete normally a goto to jmpOverCatches follows it. The catches visitor
 * receives that label, or the block's last instruction when the block cannot complete normally. A
 * finally clause or a resource specification raises a CompilerException. Counts of the parts that
 * cannot complete normally drive hasUnreachableCodeReached.
 */
package stage3;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.CatchesNode;
import abstractsyntaxtree.FinallyNode;
import abstractsyntaxtree.ResourceSpecificationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTryStatementVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import stage3.states.BlockState;
import stage3.states.EndState;
import stage3.states.TryState;
import stage3.states.UnreachableCodeState;

import dortetia.bytecode.attributes.code.JVMInstruction;
import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.attributes.code.PlaceholderInstruction;
import dortetia.bytecode.exceptions.ByteCodeException;

public class Stage3TryStatementVisitor extends AbstractTryStatementVisitor {

    private final Stage3Environment stage3Env;
    /**
     * Attached to the first instruction of the try block through its BlockState, and passed to the
     * TryState as the start of the range.
     */
    private final Label labelStartPC;
    private Stage3BlockVisitor blockVisitor;
    /**
     * The try block's last instruction; it stays non-null only when the block cannot complete
     * normally, which is when it is passed to the catches visitor.
     */
    private JVMInstruction endPC;
    /**
     * Target of the goto written after a try block that completes normally; null otherwise, and
     * getLabel returns it to the caller.
     */
    private Label jmpOverCatches;
    /**
     * Counts the try block and each CatchesNode that cannot complete normally.
     */
    private int unreachableCode = 0;
    private int cntCatchClause = 0;
    /**
     * The single try block, counted alongside the catch clauses in hasUnreachableCodeReached.
     */
    private static final int TRYBLOCKCNT = 1;
    private Stage3CatchesVisitor catchesVisitor;
    private PlaceholderInstruction placeholderPc;
    private boolean isUnreachableCode;

    public Stage3TryStatementVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
        labelStartPC = new Label("StartPC");
    }

    @Override
    public void begin(BlockNode node) throws CompilerException {

        BlockState oldBlock = stage3Env.hasState(BlockState.class);
        if (oldBlock == null) {
            throw new Error("Fatal error: Surrounding block missing befor try state");
        }

        BlockState state = new BlockState();
        state.addLabel(labelStartPC);
        // Labels pending on the outer block are moved to the try block's state and cleared on the
        // outer one, so they mark the try's first instruction together with labelStartPC.
        state.addLabels(oldBlock.getLabels());
        oldBlock.resetLabelList();
        stage3Env.changeState(state, node);
        // Locals declared in the try block live in this frame, which visit(CatchesNode) removes,
        // so they are not visible in the handlers.
        stage3Env.getLocalTable().addFrame();
    }

    @Override
    public void begin(CatchesNode node) throws CompilerException {
        cntCatchClause++;
    }

    @Override
    public void begin(FinallyNode node) throws CompilerException {
    }

    @Override
    public void begin(ResourceSpecificationNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(BlockNode node) throws CompilerException {
        return blockVisitor = new Stage3BlockVisitor(stage3Env);
    }

    @Override
    public Visitor visit(CatchesNode node) throws CompilerException {
        stage3Env.getLocalTable().removeFrame();
        return catchesVisitor = new Stage3CatchesVisitor(stage3Env, jmpOverCatches, (isUnreachableCode) ? endPC : null);
    }

    @Override
    public Visitor visit(FinallyNode node) throws CompilerException {
        throw new CompilerException("finally not supported in DorteTia", node.getSymbol());
    }

    @Override
    public Visitor visit(ResourceSpecificationNode node) throws CompilerException {
        throw new CompilerException("Resource specification in try not supported in DorteTia", node.getSymbol());
    }

    @Override
    public void end(BlockNode node) throws CompilerException {
        // These states are queried before prevState pops the try block's BlockState.
        EndState endState = stage3Env.hasState(EndState.class);
        UnreachableCodeState unreachableCodeState = stage3Env.hasState(UnreachableCodeState.class);
        stage3Env.prevState();
        // Checked after the state is popped, so an empty try block is reported as a
        // CompilerException.
        if (blockVisitor.isEmptyBlock()) {
            throw new CompilerException("Empty try block", node.getSymbol());
        }
        try {
            TryState tryState = stage3Env.hasState(TryState.class);
            tryState.setStartLabel(labelStartPC);
            // Captured before any goto is written, so this is the try block's own last
            // instruction.
            endPC = stage3Env.getMethodInfo().getCode().getInstructionList().getLast();
            // A try block that completes normally gets a goto past the handlers. The range's end
            // is exclusive, so it ends at that goto and covers the whole block.
            if (endState == null && unreachableCodeState == null) {
                jmpOverCatches = new Label();
                stage3Env.getExpressionEnvironment().writeGoto(jmpOverCatches);
                isUnreachableCode = false;
                // The end label is the goto itself; because the range end is exclusive, the goto
                // is left outside the protected range.
                tryState.setEndLabel(stage3Env.getMethodInfo().getCode().getInstructionList().getLast());
                endPC = null;
            } else {
                unreachableCode++;
                // The try block cannot complete normally, so it is counted and one more state is
                // popped; no goto is written.
                stage3Env.prevState();
                isUnreachableCode = true;
            }
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    @Override
    public void end(CatchesNode node) throws CompilerException {
        if (catchesVisitor.hasEndStateReached()) {
            unreachableCode++;
        }
    }

    @Override
    public void end(FinallyNode node) throws CompilerException {
    }

    @Override
    public void end(ResourceSpecificationNode node) throws CompilerException {
    }

    public boolean hasUnreachableCodeReached() {
        // True only when the try block and every catch clause cannot complete normally; for
        // example, with two catch clauses both counters must equal 3.
        if (unreachableCode == cntCatchClause + TRYBLOCKCNT) {
            return true;
        } else {
            return false;
        }
    }

    public Label getLabel() {
        return jmpOverCatches;
    }
}
