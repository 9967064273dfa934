/*
 * Synchronized statement state; only a block may nest under it, with this as the block's parent.
 */
package stage3.states;

import abstractsyntaxtree.SyntaxNode;

import exceptions.CompilerException;

public class SynchronizedState extends AbstractState{

    @Override
    public State changeState(BlockState state, SyntaxNode node) throws CompilerException {
        state.parent = this;
        return state;
    }
    
}
