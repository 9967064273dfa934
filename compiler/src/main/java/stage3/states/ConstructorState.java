/*
 * Constructor body state: it accepts blocks, statement expressions, while, if and local variable
 * declarations as children, and rejects return outright. Through hasSuper it tracks whether a
 * super call has been recorded, so that a second one can be refused.
 */
package stage3.states;

import abstractsyntaxtree.SyntaxNode;

import exceptions.CompilerException;

public class ConstructorState extends AbstractState {

    /**
     * Becomes true only through setHasSuper; nothing here resets it.
     */
    private boolean hasSuper = false;

    public boolean hasSuper() {
        return hasSuper;
    }

    @Override
    public State changeState(BlockState state, SyntaxNode node) throws CompilerException {
        state.parent = this;
        return state;
    }

    @Override
    public State changeState(StatementExpressionState state, SyntaxNode node) throws CompilerException {
        state.parent = this;
        // A super call is refused only after setHasSuper has run. The first call passes, and the
        // caller must then call setHasSuper for a later one to fail.
        if (state.isSuper() && hasSuper) {
            throw new CompilerException("duplicate call to super", node.getSymbol());
        }
        return state;
    }

    @Override
    public State changeState(WhileState state, SyntaxNode node) throws CompilerException {
        state.parent = this;
        return state;
    }

    @Override
    public State changeState(IfState state, SyntaxNode node) throws CompilerException {
        state.parent = this;
        return state;
    }

    @Override
    public State changeState(LocalVariableDeclarationState state, SyntaxNode node) throws CompilerException {
        state.parent = this;
        return state;
    }

    @Override
    public State changeState(ReturnState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Return statement not allowed in constructor", node.getSymbol());
    }

    public void setHasSuper() {
        this.hasSuper = true;
    }

}
