/*
 * Method body state that accepts only a block as its child. It records whether the method is a
 * closure, whether it is void, and the closure's class type. setClosure sets the type and the
 * closure flag together; the void flag is set separately by either setClosureIsVoid overload.
 */
package stage3.states;

import abstractsyntaxtree.SyntaxNode;

import exceptions.CompilerException;

import dortetia.generics.parser.Type;

public class MethodState extends AbstractState {
    private boolean isClosure = false;
    private boolean isClosureVoid = false;
    /**
     * Stays null until setClosure runs, so getClosureType returns null for ordinary methods and
     * for closures marked only through setClosureIsVoid().
     */
    private Type.ClassType closureType = null;

    @Override
    public State changeState(BlockState state, SyntaxNode node) throws CompilerException {
        state.parent = this;
        return state;
    }

    public void setClosure(Type.ClassType closureType) {
        this.isClosure = true;
        this.closureType = closureType;
    }

    public Type.ClassType getClosureType() {
        return this.closureType;
    }

    /**
     * Marks this as a closure that is void, setting both isClosure and isClosureVoid. The boolean
     * overload below sets only isClosureVoid.
     */
    public void setClosureIsVoid() {
        this.isClosure = true;
        this.isClosureVoid = true;
    }

    public void setClosureIsVoid(boolean aVoid) {
        this.isClosureVoid = aVoid;
    }

    public boolean isClosure() {
        return this.isClosure;
    }

    public boolean isVoidClosure() {
        return this.isClosureVoid;
    }
}
