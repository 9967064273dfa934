/*
 * For loop accepting only a block body, which finds this LoopState when checking break and
 * continue.
 */
package stage3.states;

import abstractsyntaxtree.SyntaxNode;

import exceptions.CompilerException;

public class ForState extends LoopState{

    @Override
    public State changeState(BlockState state, SyntaxNode node) throws CompilerException {
        state.parent = this;
        return state;
    }
    
}
