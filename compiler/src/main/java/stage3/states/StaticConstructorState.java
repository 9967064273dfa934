/*
 * Static initializer state: it inherits the block-only body from VoidMethodState and refuses
 * return, which BlockState also enforces for nested blocks.
 */
package stage3.states;

import abstractsyntaxtree.SyntaxNode;

import exceptions.CompilerException;

public class StaticConstructorState extends VoidMethodState {

    @Override
    public State changeState(ReturnState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("return not allowed in static constructor", node.getSymbol());
    }

}
