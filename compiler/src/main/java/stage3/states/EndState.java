/*
 * Base for states that end control flow, such as break and return: a following local declaration
 * is reported as unreachable.
 */
package stage3.states;

import abstractsyntaxtree.SyntaxNode;

import exceptions.CompilerException;

public class EndState extends AbstractState {

    @Override
    public State changeState(LocalVariableDeclarationState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Unreachable code detected", node.getSymbol());
    }

}
