/*
 * Emits the bytecode for a typeswitch on a local variable. begin looks up the variable, and the
 * nested Stage3TypeSwitchBlockVisitor collects the cases and sorts them. end(TypeSwitchBlocksNode)
 * walks the sorted cases in order. For each typed case it emits an instanceof test that skips to
 * the next case's label on failure, and a checkcast that narrows the variable in its own slot. It
 * then emits the case body and, if the body can complete, a cast back to the previous type and a
 * jump to jmpLabel. The default case, which sorting puts last, runs without a test. Each case runs
 * inside a pushed BlockState and its own local frame, and the variable's typeswitch type is set
 * only while its body is generated.
 */
package stage3;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.TypeSwitchBlocksNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeSwitchStatementVisitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.Stage3Environment;

import datastructs.Pair;

import exceptions.CompilerException;

import java.util.Collection;
import java.util.Iterator;

import stage3.adaptedvisitor.AdaptedTypeSwitchBlockVisitor;
import stage3.states.BlockState;
import stage3.states.EndState;

import symbol.LocalEntry;

import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.attributes.code.AStore;
import dortetia.bytecode.attributes.code.CheckCast;
import dortetia.bytecode.attributes.code.Goto;
import dortetia.bytecode.attributes.code.IMode;
import dortetia.bytecode.attributes.code.If0;
import dortetia.bytecode.attributes.code.InstanceOf;
import dortetia.bytecode.attributes.code.JVMInstructionList;
import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.attributes.code.NOP;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.generics.parser.Type;

public class Stage3TypeSwitchStatementVisitor extends AbstractTypeSwitchStatementVisitor {
    private final Stage3Environment stage3Env;
    /**
     * Jump target for the last failed test and for every case body that can complete. This class
     * only emits jumps to it and never adds it to the instruction list; it is handed out through
     * getLabel.
     */
    private Label jmpLabel = new Label("typeSwitchJmpLabel");
    private Stage3TypeSwitchBlockVisitor typeSwitchBlock;
    private final String identifier;
    private LocalEntry entry;
    private String origType;
    /**
     * Set only when a default case exists and every case body leaves an EndState, so no path falls
     * out of the switch.
     */
    private boolean isUnreachableCode = false;

    public Stage3TypeSwitchStatementVisitor(Stage3Environment stage3Env, String identifier) {
        this.stage3Env = stage3Env;
        this.identifier = identifier;
    }

    @Override
    public void begin(TypeSwitchBlocksNode node) throws CompilerException {
        entry = stage3Env.getLocalTable().getEntry(identifier);
        if (entry == null)
            throw new CompilerException("Local variable " + identifier + " not found.", node.getSymbol());
        // QID of the variable before any narrowing; passed on to the checks of each label.
        origType = entry.getQID();
    }

    @Override
    public Visitor visit(TypeSwitchBlocksNode node) throws CompilerException {
        return typeSwitchBlock = new Stage3TypeSwitchBlockVisitor(stage3Env, origType);
    }

    @Override
    public void end(TypeSwitchBlocksNode node) throws CompilerException {
        try {
            // Counts the case bodies that left an EndState. Compared with the number of cases at
            // the end of this method.
            int cntNoJmpOver = 0;
            ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
            Pair<Type.ClassType, BlockNode> p;
            ClassInfo newClass;
            Collection<Pair<Type.ClassType, BlockNode>> caseList = typeSwitchBlock.getCaseList();
            Iterator<Pair<Type.ClassType, BlockNode>> iterator = caseList.iterator();

            // A single label for the pending next-case target. It is placed at the start of the
            // following case and then replaced by a fresh label.
            Label nextCase = new Label("nextCase");
            boolean hasDefaultCase = false;
            // The first case is handled outside the loop because no label is placed before its
            // test; code reaches it directly.
            if (iterator.hasNext()) {
                p = iterator.next();
                stage3Env.changeState(new BlockState(), node);
                if (p.value1 != null) {
                    env.insertCode(new ALoad(entry.getIndex()));
                    newClass = new ClassInfo(p.value1.name);
                    env.insertCode(new InstanceOf(newClass));
                    Label l;
                    // If another case follows, a failed test goes to that case's label; for the
                    // last case it leaves through jmpLabel. When a default exists it always
                    // follows the last typed case, so a failed test lands on the default's label.
                    if (iterator.hasNext())
                        l = nextCase;
                    else
                        l = jmpLabel;
                    env.insertCode(new If0(IMode.eq, l));
                    // On success the value is cast and stored back into the same local slot, so
                    // inside the body the variable has the case type.
                    env.insertCode(new ALoad(entry.getIndex()));
                    env.insertCode(new CheckCast(newClass));
                    env.insertCode(new AStore(entry.getIndex()));
                    // While the body is generated, the variable is typed as ? extends the case
                    // type. resetTypeSwitchType undoes this after the body.
                    entry.setTypeSwitchType(new Type.WildcardType(Type.WildcardType.Kind.EXTENDS, p.value1));
                    stage3Env.getLocalTable().addFrame();
                    // The adapted visitor gets the variable's previous QID and its slot index, so
                    // it can refer to the variable's type before narrowing.
                    p.value2.accept(
                            new AdaptedTypeSwitchBlockVisitor(stage3Env, new ClassInfo(entry.getPreviousQID()), entry.getIndex()));
                    stage3Env.getLocalTable().removeFrame();
                    EndState endState = stage3Env.hasState(EndState.class);
                    // No EndState means the body can complete normally. The variable is then cast
                    // back to its previous type before control jumps past the remaining cases, so
                    // after the switch the slot again holds that type.
                    if (endState == null) {
                        newClass = new ClassInfo(entry.getPreviousQID());
                        env.insertCode(new ALoad(entry.getIndex()));
                        env.insertCode(new CheckCast(newClass));
                        env.insertCode(new AStore(entry.getIndex()));
                        stage3Env.getExpressionEnvironment().insertCode(new Goto(jmpLabel));
                    } else {
                        // An EndState left by the body is popped here, on top of the BlockState
                        // popped below, and the case is counted as not jumping over.
                        stage3Env.prevState();
                        cntNoJmpOver++;
                    }
                    entry.resetTypeSwitchType();
                    stage3Env.prevState();
                } else {
                    // Default case: its label is placed on a NOP with a stack map frame, so the
                    // test before it has a target. The body is visited with a plain
                    // Stage3BlockVisitor, because the variable is not narrowed here.
                    hasDefaultCase = true;
                    JVMInstructionList ins = env.getMethod().getCode().getInstructionList();
                    stage3Env.getLocalTable().addStackMapFrame(ins.add(nextCase, new NOP()));
                    nextCase = new Label("nextCase");
                    stage3Env.getLocalTable().addFrame();
                    p.value2.accept(new Stage3BlockVisitor(stage3Env));
                    stage3Env.getLocalTable().removeFrame();

                    EndState endState = stage3Env.hasState(EndState.class);
                    if (endState != null) {
                        stage3Env.prevState();
                        cntNoJmpOver++;
                    }
                    stage3Env.prevState();
                }
            }

            // Example with the cases [B, A, default]: the test for B jumps to nextCase on failure.
            // In this loop that label is placed on the ALoad for A, whose failure goes to a fresh
            // nextCase. The default case then places that label on its NOP.
            while (iterator.hasNext()) {
                p = iterator.next();
                stage3Env.changeState(new BlockState(), node);
                if (p.value1 != null) {

                    JVMInstructionList ins = env.getMethod().getCode().getInstructionList();

                    // Places the pending nextCase label on the ALoad that starts this test and
                    // registers a stack map frame there, since it is a jump target. A fresh label
                    // is then made for this case's own failure.
                    stage3Env.getLocalTable().addStackMapFrame(ins.add(nextCase, new ALoad(entry.getIndex())));
                    nextCase = new Label("nextCase");

                    Label l;
                    if (iterator.hasNext())
                        l = nextCase;
                    else
                        l = jmpLabel;
                    newClass = new ClassInfo(p.value1.name);
                    env.insertCode(new InstanceOf(newClass));
                    env.insertCode(new If0(IMode.eq, l));

                    env.insertCode(new ALoad(entry.getIndex()));
                    env.insertCode(new CheckCast(newClass));
                    env.insertCode(new AStore(entry.getIndex()));
                    entry.setTypeSwitchType(new Type.WildcardType(Type.WildcardType.Kind.EXTENDS, p.value1));

                    stage3Env.getLocalTable().addFrame();
                    p.value2.accept(new AdaptedTypeSwitchBlockVisitor(stage3Env, new ClassInfo(entry.getPreviousQID()),
                            entry.getIndex()));
                    stage3Env.getLocalTable().removeFrame();

                    EndState endState = stage3Env.hasState(EndState.class);
                    if (endState == null) {
                        newClass = new ClassInfo(entry.getPreviousQID());
                        env.insertCode(new ALoad(entry.getIndex()));
                        env.insertCode(new CheckCast(newClass));
                        env.insertCode(new AStore(entry.getIndex()));
                        stage3Env.getExpressionEnvironment().insertCode(new Goto(jmpLabel));
                    } else {
                        stage3Env.prevState();
                        cntNoJmpOver++;
                    }
                    entry.resetTypeSwitchType();
                    stage3Env.prevState();

                } else {
                    hasDefaultCase = true;

                    JVMInstructionList ins = env.getMethod().getCode().getInstructionList();
                    stage3Env.getLocalTable().addStackMapFrame(ins.add(nextCase, new NOP()));
                    nextCase = new Label("nextCase");
                    stage3Env.getLocalTable().addFrame();
                    p.value2.accept(new Stage3BlockVisitor(stage3Env));
                    stage3Env.getLocalTable().removeFrame();
                    EndState endState = stage3Env.hasState(EndState.class);
                    if (endState != null) {
                        stage3Env.prevState();
                        cntNoJmpOver++;
                    }
                    stage3Env.prevState();
                }
            }

            // Example: with [B, A, default] and all three bodies returning, cntNoJmpOver is 3,
            // equal to the size 3, so nothing reaches the code after the switch. Without a
            // default, a failed last test still jumps to jmpLabel, so the flag stays false. One
            // more prevState call is made here, on top of the per-case ones.
            if (caseList.size() == cntNoJmpOver && hasDefaultCase) {
                stage3Env.prevState();
                isUnreachableCode = true;
            }

        } catch (ByteCodeException ex) {
            // A ByteCodeException prints the stack trace and ends the process.
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    public Label getLabel() {
        return jmpLabel;
    }

    /**
     * True only when the switch cannot complete normally, as worked out at the end of
     * end(TypeSwitchBlocksNode).
     */
    public boolean isNextStatementUnreachable() {
        return isUnreachableCode;
    }

}
