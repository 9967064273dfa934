/*
 * If statement state; only a block may nest under it, taking this as its parent.
 */
package stage3.states;

import abstractsyntaxtree.SyntaxNode;

import exceptions.CompilerException;

public class IfState extends AbstractState {

    @Override
    public State changeState(BlockState state, SyntaxNode node) throws CompilerException {
        state.parent = this;
        return state;
    }

}
