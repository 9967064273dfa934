/*
 * Supplies the default for every transition of the statement-state machine. Each changeState
 * overload rejects the nested construct by throwing, so a subclass permits a construct only by
 * overriding that overload. Permitting overrides, as in BlockState, set the new state's parent to
 * themselves and return it. The returned state then becomes current and is linked into a chain
 * that getParent walks upward. The parent field is written directly by the accepting state, not
 * through a setter.
 */
package stage3.states;

import abstractsyntaxtree.SyntaxNode;

import exceptions.CompilerException;

public abstract class AbstractState implements State {

    /**
     * Starts as a fresh BeginState, whose getParent returns null. So a state that no enclosing
     * state ever accepts still has a chain that ends: this state, then BeginState, then null.
     * Permitting changeState overrides in other states overwrite it with the enclosing state.
     */
    protected State parent = new BeginState();

    /**
     * Each rejection attaches node.getSymbol() so the error can point at the source construct; a
     * null node fails with a NullPointerException before the CompilerException is created.
     */
    @Override
    public State changeState(ConstructorState newState, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Constructor declaration not allowed", node.getSymbol());
    }

    @Override
    public State changeState(VoidMethodState newState, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Method declaration not allowed", node.getSymbol());
    }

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
    public State changeState(LocalVariableDeclarationState state, SyntaxNode node) throws CompilerException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public State changeState(MethodState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Method not allowed", node.getSymbol());
    }

    /**
     * UnreachableCodeState is also rejected by default, so a state must override this overload to
     * let code after an end point be marked unreachable; BlockState does.
     */
    @Override
    public State changeState(UnreachableCodeState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Unreachable code not allowed", node.getSymbol());
    }

    /**
     * Returns the enclosing state recorded when this state was accepted, or the default BeginState
     * if no state accepted it.
     */
    @Override
    public State getParent() {
        return parent;
    }

}
