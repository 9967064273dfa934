/*
 * Marks code after a statement that ends control flow. Every construct that could follow is
 * rejected with "Unreachable code detected", pointing at that construct's symbol, so the first
 * statement after the end point is the one reported. Constructor and void-method transitions throw
 * an Error instead, marked as fatal rather than as a source error. A further UnreachableCodeState
 * is not overridden, so it gets AbstractState's message.
 */
package stage3.states;

import abstractsyntaxtree.SyntaxNode;

import exceptions.CompilerException;

public class UnreachableCodeState extends EndState {

    /**
     * Throws Error, which lies outside the Exception hierarchy, so a catch for Exception types
     * does not intercept it.
     */
    @Override
    public State changeState(ConstructorState newState, SyntaxNode node) throws CompilerException {
        throw new Error("FatalError:UnreachableCodeState will be change to constructor state");
    }

    @Override
    public State changeState(VoidMethodState newState, SyntaxNode node) throws CompilerException {
        throw new Error("FatalError:UnreachableCodeState will be change to void method state");
    }

    @Override
    public State changeState(AssertState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Unreachable code detected", node.getSymbol());
    }

    @Override
    public State changeState(BlockState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Unreachable code detected", node.getSymbol());
    }

    @Override
    public State changeState(DoState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Unreachable code detected", node.getSymbol());
    }

    @Override
    public State changeState(IdentDoublePointState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Unreachable code detected", node.getSymbol());
    }

    @Override
    public State changeState(IfState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Unreachable code detected", node.getSymbol());
    }

    @Override
    public State changeState(StatementExpressionState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Unreachable code detected", node.getSymbol());
    }

    @Override
    public State changeState(WhileState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Unreachable code detected", node.getSymbol());

    }

    @Override
    public State changeState(ForState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Unreachable code detected", node.getSymbol());
    }

    @Override
    public State changeState(BreakState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Unreachable code detected", node.getSymbol());
    }

    @Override
    public State changeState(ContinueState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Unreachable code detected", node.getSymbol());
    }

    /**
     * A return, break, continue or throw after an end point is also rejected, so consecutive end
     * statements are reported.
     */
    @Override
    public State changeState(ReturnState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Unreachable code detected", node.getSymbol());
    }

    @Override
    public State changeState(ThrowState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Unreachable code detected", node.getSymbol());
    }

    @Override
    public State changeState(SynchronizedState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Unreachable code detected", node.getSymbol());
    }

    @Override
    public State changeState(TryState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Unreachable code detected", node.getSymbol());
    }

    @Override
    public State changeState(TypeSwitchState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Unreachable code detected", node.getSymbol());
    }

    /**
     * Repeats EndState's override with the same message, so a declaration after this state is
     * reported identically either way.
     */
    @Override
    public State changeState(LocalVariableDeclarationState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Unreachable code detected", node.getSymbol());
    }

    /**
     * Even a method state is reported as unreachable here rather than as not allowed.
     */
    @Override
    public State changeState(MethodState state, SyntaxNode node) throws CompilerException {
        throw new CompilerException("Unreachable code detected", node.getSymbol());
    }

    /**
     * Delegates unchanged to AbstractState, returning the state that accepted this one.
     */
    @Override
    public State getParent() {
        return super.getParent();
    }
}
