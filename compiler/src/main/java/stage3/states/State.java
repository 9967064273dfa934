/*
 * Defines the statement-state machine used during code generation. There is one changeState
 * overload per kind of nested construct, chosen at compile time by the static type of the state
 * passed in. The current state either returns the new state, now current and linked to its parent,
 * or throws a CompilerException when the construct may not appear there. getParent exposes the
 * chain of enclosing states, which ends in null.
 */
package stage3.states;

import abstractsyntaxtree.SyntaxNode;

import exceptions.CompilerException;

/**
 * Hält Informationen über den aktuellen Codeabschnitt, in dem die Anweisungen
 * zurzeit generiert werden.
 */
public interface State {

    /**
     * Each call returns the state to continue with. Callers must replace their current state with
     * it, because the accepting implementations return the argument, not this.
     */
    State changeState(ConstructorState state, SyntaxNode node) throws CompilerException;

    State changeState(VoidMethodState state, SyntaxNode node) throws CompilerException;

    State changeState(AssertState state, SyntaxNode node) throws CompilerException;

    State changeState(BlockState state, SyntaxNode node) throws CompilerException;

    State changeState(DoState state, SyntaxNode node) throws CompilerException;

    State changeState(IdentDoublePointState state, SyntaxNode node) throws CompilerException;

    State changeState(IfState state, SyntaxNode node) throws CompilerException;

    State changeState(StatementExpressionState state, SyntaxNode node) throws CompilerException;

    State changeState(WhileState state, SyntaxNode node) throws CompilerException;

    State changeState(ForState state, SyntaxNode node) throws CompilerException;

    State changeState(BreakState state, SyntaxNode node) throws CompilerException;

    State changeState(ContinueState state, SyntaxNode node) throws CompilerException;

    State changeState(ReturnState state, SyntaxNode node) throws CompilerException;

    State changeState(ThrowState state, SyntaxNode node) throws CompilerException;

    State changeState(SynchronizedState state, SyntaxNode node) throws CompilerException;

    State changeState(TryState state, SyntaxNode node) throws CompilerException;

    State changeState(TypeSwitchState state, SyntaxNode node) throws CompilerException;

    State changeState(LocalVariableDeclarationState state, SyntaxNode node) throws CompilerException;

    State changeState(MethodState state, SyntaxNode node) throws CompilerException;

    State changeState(UnreachableCodeState state, SyntaxNode node) throws CompilerException;

    /**
     * @return Zustand des uebergeordneten Bereiches; hoechstens null im Zustand
     * Begin
     */
    State getParent();

}
