/*
 * Represents a braced block: it accepts most statement kinds, links each accepted state back to
 * itself as parent, and holds a set of bytecode labels. Break and continue are accepted only when
 * some enclosing state is a LoopState. Return is accepted only when no enclosing state is a
 * StaticConstructorState. Both checks climb the parent chain until getParent yields null at the
 * BeginState root. Kinds not overridden here, such as assert, identifier labels, constructors and
 * methods, fall through to AbstractState and are rejected.
 */
package stage3.states;

import abstractsyntaxtree.SyntaxNode;

import exceptions.CompilerException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dortetia.bytecode.attributes.code.Label;

public class BlockState extends AbstractState {

    /**
     * Stored as a set, so a label added twice is kept once; iteration order is whatever HashSet
     * gives.
     */
    private Set<Label> labelList = new HashSet<>();

    public void addLabel(Label l) {
        // A null label raises an Error rather than a CompilerException, so it is not reported as a
        // source error.
        if (l == null)
            throw new Error("Label does not null");
        if (!labelList.contains(l)) {
            labelList.add(l);
        }
    }

    /**
     * Starts at this block's parent, not at the block itself, and tests each ancestor with
     * isInstance, so subclasses match. For Do, then Block, then break, the first ancestor checked
     * is the DoState, a LoopState, so the result is true.
     */
    private boolean findInParents(Class<? extends State> state) {
        State iter = getParent();
        while (iter != null) {
            if (state.isInstance(iter)) {
                return true;
            }
            iter = iter.getParent();
        }

        return false;
    }

    public List<Label> getLabels() {
        // Copies the set into a fresh array and wraps it. The returned list is fixed-size, and
        // later adds to or clears of the set don't change it; element order follows the HashSet.
        return Arrays.asList(labelList.toArray(new Label[]{}));
    }

    @Override
    public State changeState(StatementExpressionState state, SyntaxNode node) throws CompilerException {
        state.parent = this;
        return state;
    }

    @Override
    public State changeState(LocalVariableDeclarationState state, SyntaxNode node) throws CompilerException {
        state.parent = this;
        return state;
    }

    @Override
    public State changeState(IfState state, SyntaxNode node) throws CompilerException {
        state.parent = this;
        return state;
    }

    @Override
    public State changeState(BlockState state, SyntaxNode node) throws CompilerException {
        state.parent = this;
        return state;
    }

    @Override
    public State changeState(ReturnState state, SyntaxNode node) throws CompilerException {
        // Any StaticConstructorState anywhere above, not just the direct parent, rejects the
        // return, so a return nested in several blocks inside a static initializer fails here too.
        State iter = getParent();
        while (iter != null) {
            if (iter instanceof StaticConstructorState) {
                throw new CompilerException("Unnecessary return statement in static constructor", node.getSymbol());
            }
            iter = iter.getParent();
        }
        state.parent = this;
        return state;
    }

    @Override
    public State changeState(WhileState state, SyntaxNode node) throws CompilerException {
        state.parent = this;
        return state;
    }

    @Override
    public State changeState(DoState state, SyntaxNode node) throws CompilerException {
        state.parent = this;
        return state;
    }

    @Override
    public State changeState(ForState state, SyntaxNode node) throws CompilerException {
        state.parent = this;
        return state;
    }

    @Override
    public State changeState(ThrowState state, SyntaxNode node) throws CompilerException {
        state.parent = this;
        return state;
    }

    @Override
    public State changeState(TryState state, SyntaxNode node) throws CompilerException {
        state.parent = this;
        return state;
    }

    @Override
    public State changeState(BreakState state, SyntaxNode node) throws CompilerException {
        // Example: Method, then Block, then break checks MethodState, then its default BeginState,
        // finds no LoopState, reaches null and throws.
        if (!findInParents(LoopState.class)) {
            throw new CompilerException("break outside loop");
        }
        state.parent = this;

        return state;
    }

    @Override
    public State changeState(ContinueState state, SyntaxNode node) throws CompilerException {
        if (!findInParents(LoopState.class)) {
            throw new CompilerException("continue outside loop");

        }
        state.parent = this;
        return state;
    }

    @Override
    public State changeState(TypeSwitchState state, SyntaxNode node) throws CompilerException {
        state.parent = this;
        return state;
    }

    @Override
    public State changeState(SynchronizedState state, SyntaxNode node) throws CompilerException {
        state.parent = this;
        return state;
    }

    @Override
    public State changeState(UnreachableCodeState state, SyntaxNode node) throws CompilerException {
        state.parent = this;
        return state;
    }

    /**
     * Labels already present collapse into one entry because the target is a set.
     */
    public void addLabels(List<Label> labels) {
        labelList.addAll(labels);
    }

    /**
     * Empties the set; lists returned earlier by getLabels keep their contents because they are
     * copies.
     */
    public void resetLabelList() {        
        labelList.clear();
    }

}
