/*
 * Acts as the root of every parent chain: it is the default parent of each AbstractState, and its
 * getParent returns null, which ends the upward walks done in BlockState. It accepts no
 * transition: every changeState overload throws, with the same messages AbstractState uses. So if
 * a walk reaches it, no enclosing state matched.
 */
package stage3.states;

import abstractsyntaxtree.SyntaxNode;

import exceptions.CompilerException;

/**
 * Package-private, so only code in this package creates it, as AbstractState's parent initializer
 * does.
 */
class BeginState implements State {

    /**
     * Every overload here ends in an exception and none returns, so a caller cannot advance from
     * BeginState into any other state.
     */
    @Override
    public State changeState(ConstructorState newState, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Constructor declaration not allowed", node.getSymbol());
    }

    @Override
    public State changeState(VoidMethodState newState, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Method declaration not allowed", node.getSymbol());
    }

    /**
     * Each rejection passes node.getSymbol() so the error is tied to the source symbol of the
     * construct being opened.
     */
    @Override
    public State changeState(AssertState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Assert statement not allowed", node.getSymbol());
    }

    @Override
    public State changeState(BlockState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Block statement not allowed", node.getSymbol());
    }

    @Override
    public State changeState(DoState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Do statement not allowed", node.getSymbol());
    }

    @Override
    public State changeState(IdentDoublePointState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Identifier label not allowed", node.getSymbol());
    }

    @Override
    public State changeState(IfState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("if statement not allowed here", node.getSymbol());
    }

    @Override
    public State changeState(StatementExpressionState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Statement not allowed", node.getSymbol());
    }

    @Override
    public State changeState(WhileState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("While not allowed", node.getSymbol());
    }

    @Override
    public State changeState(ForState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("For not allowed", node.getSymbol());
    }

    @Override
    public State changeState(BreakState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Break not allowed", node.getSymbol());
    }

    @Override
    public State changeState(ContinueState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Continue not allowed", node.getSymbol());
    }

    @Override
    public State changeState(ReturnState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Return not allowed", node.getSymbol());
    }

    @Override
    public State changeState(ThrowState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Throw not allowed", node.getSymbol());
    }

    @Override
    public State changeState(SynchronizedState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Synchronized not allowed", node.getSymbol());
    }

    @Override
    public State changeState(TryState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Try not allowed", node.getSymbol());
    }

    @Override
    public State changeState(TypeSwitchState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Typeswitch not allowed", node.getSymbol());
    }

    @Override
    public State changeState(MethodState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Method not allowed", node.getSymbol());
    }

    /**
     * Code marked unreachable directly at the root is rejected as well; among the states shown,
     * BlockState is the one that accepts UnreachableCodeState.
     */
    @Override
    public State changeState(UnreachableCodeState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Unreachable code not allowed", node.getSymbol());
    }

    @Override
    public State changeState(LocalVariableDeclarationState state, SyntaxNode node) throws CompilerException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Null here terminates every loop that climbs through getParent, such as
     * BlockState.findInParents and its return check. A non-null value would make those loops
     * continue past the root.
     */
    @Override
    public State getParent() {
        return null;
    }
    
}
