/*
 * Void method body; like MethodState it accepts only a block, with this as the block's parent.
 */
package stage3.states;

import abstractsyntaxtree.SyntaxNode;

import exceptions.CompilerException;

public class VoidMethodState extends MethodState {

    @Override
    public State changeState(BlockState state, SyntaxNode node) throws CompilerException {
        state.parent = this;
        return state;
    }

}
