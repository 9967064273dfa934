/*
 * Closes the surrounding try state after each catch clause. When a catch body does not reach its
 * end state, it also emits a jump past the remaining catches. Each clause gets a fresh clause
 * visitor, and only the latest one is kept for the end-state checks.
 */
package stage3;

import abstractsyntaxtree.CatchClauseNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractCatchesVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import stage3.states.TryState;

import dortetia.bytecode.attributes.code.Goto;
import dortetia.bytecode.attributes.code.JVMInstruction;
import dortetia.bytecode.attributes.code.Label;

/**
 * Stage 3 implementation for abstract catches visitor.
 */
class Stage3CatchesVisitor extends AbstractCatchesVisitor {

    private final Stage3Environment stage3Env;
    private Stage3CatchClauseVisitor catchClause;
    /**
     * Target of the jump emitted after a clause that does not reach its end state; null suppresses
     * the jump.
     */
    private final Label jmpOverCatches;
    /**
     * When non-null, the instruction that follows it becomes the try state's end label before the
     * commit.
     */
    private final JVMInstruction endPC;

    public Stage3CatchesVisitor(Stage3Environment stage3Env, Label jmpOverCatches, JVMInstruction ins) {
        this.stage3Env = stage3Env;
        this.jmpOverCatches = jmpOverCatches;
        this.endPC = ins;
    }

    @Override
    public void begin(CatchClauseNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(CatchClauseNode node) throws CompilerException {
        return catchClause = new Stage3CatchClauseVisitor(stage3Env, node.getIdentifier());
    }

    @Override
    public void end(CatchClauseNode node) throws CompilerException {
        TryState tryState = stage3Env.hasState(TryState.class);
        if (tryState != null) {
            if (endPC == null) {
                tryState.commit(stage3Env);
            } else {
                tryState.setEndLabel(stage3Env.getMethodInfo().getCode().getInstructionList().getSuccessor(endPC));
                tryState.commit(stage3Env);
            }
        } else {
            // A catch clause is only valid while a try state is active.
            throw new Error("Fatal error");
        }
        if (!catchClause.hasEndStateReached() && jmpOverCatches != null) {
            stage3Env.getExpressionEnvironment().insertCode(new Goto(jmpOverCatches));
        }
    }

    public boolean hasEndStateReached() {
        // Reflects only the most recently visited catch clause.
        return catchClause.hasEndStateReached();
    }
}
