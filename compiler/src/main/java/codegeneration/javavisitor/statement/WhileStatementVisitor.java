/*
 * Emits a while loop into the method's instruction list. begin(ParExpressionNode) places a NOP
 * tagged with loopLabel before the condition. end(ParExpressionNode) unboxes a java/lang/Boolean
 * condition and adds a branch to overLoop when it is false. The body runs through a fresh
 * StatementVisitor, and end(BlockNode) adds a Goto back to loopLabel. The overLoop label is not
 * placed here; getJmpOverWhile hands it to the enclosing StatementVisitor, which passes it to the
 * next statement expression.
 */
package codegeneration.javavisitor.statement;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.ParExpressionNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractWhileStatementVisitor;
import codegeneration.environment.ExpressionEnvironment;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.code.Goto;
import dortetia.bytecode.attributes.code.IMode;
import dortetia.bytecode.attributes.code.If0;
import dortetia.bytecode.attributes.code.InvokeVirtual;
import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.attributes.code.NOP;
import dortetia.bytecode.cpool.MethodRefInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.methods.MethodInfo;

public class WhileStatementVisitor extends AbstractWhileStatementVisitor {

    private final ClassFile classFile;
    private final MethodInfo info;
    private ExpressionEnvironment env;
    /**
     * Target of the backward Goto. It is set in begin(ParExpressionNode), so that call must come
     * before end(BlockNode).
     */
    private Label loopLabel;
    /**
     * Exit label, created only when the condition type is java/lang/Boolean; otherwise it stays
     * null.
     */
    private Label jmpOverLoopLabel;

    public WhileStatementVisitor(ClassFile classFile, MethodInfo info) {
        this.classFile = classFile;
        this.info = info;
    }

    @Override
    public void begin(ParExpressionNode node) {
        try {
            // The loop starts before the condition, so the jump back from the body tests it again.
            loopLabel = new Label("loopLabel");
            // The NOP gives the label an instruction to attach to, because the condition's own
            // instructions are added after it.
            info.getCode().getInstructionList().add(loopLabel, new NOP());
        } catch (ByteCodeException ex) {
            // Any bytecode error here prints its stack trace and ends the whole process with
            // status -1 instead of propagating. The other two catch blocks do the same.
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    @Override
    public void begin(BlockNode node) {

    }

    @Override
    public Visitor visit(ParExpressionNode node) {
        return null;
    }

    @Override
    public Visitor visit(BlockNode node) {
        // The body gets a new StatementVisitor with no pending label, writing into the same
        // method.
        return new StatementVisitor(classFile, info);
    }

    @Override
    public void end(ParExpressionNode node) {
        try {
            // Only a boxed Boolean condition gets the unbox and the branch. For any other result
            // type nothing is emitted, and jmpOverLoopLabel is left unset.
            if (env.getResultType().equals("java/lang/Boolean")) {
                // Refers to Boolean.booleanValue with no arguments, which leaves the primitive
                // value that If0 can test.
                MethodRefInfo ref = MethodRefInfo.make("java/lang/Boolean", "booleanValue", "boolean", new String[]{});
                info.getCode().getInstructionList().add(new InvokeVirtual(ref));

                jmpOverLoopLabel = new Label("overLoop");
                // If0 with IMode.eq jumps when the value on the stack is zero. For example, false
                // gives 0, so control jumps to overLoop and skips the body; true gives 1, so
                // control falls into the body.
                info.getCode().getInstructionList().add(new If0(IMode.eq, jmpOverLoopLabel));

                // Prints the two instructions to standard output; the instruction list is not
                // affected.
                System.out.println(new InvokeVirtual(ref));
                System.out.println(new If0(IMode.eq, jmpOverLoopLabel));
            }
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    @Override
    public void end(BlockNode node) {
        try {
            // Jumps back to the NOP before the condition, so the condition is evaluated again on
            // each pass.
            info.getCode().getInstructionList().add(new Goto(loopLabel));
            System.out.println(new Goto(loopLabel));
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    /**
     * Returns null until end(ParExpressionNode) has seen a java/lang/Boolean condition.
     */
    public Label getJmpOverWhile() {
        return jmpOverLoopLabel;
    }

}
