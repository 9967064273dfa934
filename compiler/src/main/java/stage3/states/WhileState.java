/*
 * Makes a nested block the current state, with this loop recorded as the block's parent.
 */
package stage3.states;

import abstractsyntaxtree.SyntaxNode;

import exceptions.CompilerException;

public class WhileState extends LoopState {

    @Override
    public State changeState(BlockState state, SyntaxNode node) throws CompilerException {
        state.parent = this;
        return state;
    }
}
