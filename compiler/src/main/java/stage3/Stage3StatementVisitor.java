/*
 * Routes every kind of statement node to a StatementVisitorImpl, here a BaseStatementVisitorImpl
 * over the same environment. Each begin, visit and end override passes its node through unchanged,
 * so the behaviour of every statement kind lives in that implementation. The visit methods for
 * break and continue return void, so those nodes get no child visitor. The constructor clears the
 * operand stack of any expression environment already present before the statement is handled.
 */
package stage3;

import abstractsyntaxtree.AssertStatementNode;
import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.BreakStatementNode;
import abstractsyntaxtree.ContinueStatementNode;
import abstractsyntaxtree.DoStatementNode;
import abstractsyntaxtree.ForStatementNode;
import abstractsyntaxtree.IdentDoublePointStatementNode;
import abstractsyntaxtree.IfStatementNode;
import abstractsyntaxtree.ReturnStatementNode;
import abstractsyntaxtree.StatementExpressionNode;
import abstractsyntaxtree.SwitchStatementNode;
import abstractsyntaxtree.SynchronizedStatementNode;
import abstractsyntaxtree.ThrowStatementNode;
import abstractsyntaxtree.TryStatementNode;
import abstractsyntaxtree.TypeSwitchStatementNode;
import abstractsyntaxtree.WhileStatementNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractStatementVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import stage3.bridgeimplementation.BaseStatementVisitorImpl;
import stage3.bridgeimplementation.StatementVisitorImpl;

public class Stage3StatementVisitor extends AbstractStatementVisitor {

    private final Stage3Environment stage3Env;
    private Stage3IfStatementVisitor ifStatementVistor;
    private Stage3WhileStatementVisitor whileStatementVisitor;
    private Stage3DoStatementVisitor doStatement;
    private Stage3ForStatementVisitor forStatement;
    private Stage3AssertStatementVisitor assertStatementVisitor;
    private Stage3TryStatementVisitor tryVisitor;
    private Stage3TypeSwitchStatementVisitor typeSwitchStatement;
    private Stage3SynchronizedStatementVisitor synchronizedVisitor;
    /**
     * The target of every callback; assigning a different implementation changes how every
     * statement kind is compiled.
     */
    private StatementVisitorImpl impl;

    public Stage3StatementVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
        // Shares the caller's environment, so the implementation sees the same states and
        // expression environment as this visitor.
        this.impl = new BaseStatementVisitorImpl(stage3Env);
        // There may be no expression environment yet, in which case nothing is cleared.
        if (stage3Env.getExpressionEnvironment() != null) {
            // Clearing here keeps operand types from an earlier statement out of this one.
            this.stage3Env.getExpressionEnvironment().cleanOperandStack();
        }
    }

    /**
     * Every begin override follows this pattern: it forwards to the overload of beginImpl that
     * matches the node type, with no checks of its own.
     */
    @Override
    public void begin(BlockNode node) throws CompilerException {
        impl.beginImpl(node);
    }

    @Override
    public void begin(IdentDoublePointStatementNode node) throws CompilerException {
        impl.beginImpl(node);
    }

    @Override
    public void begin(StatementExpressionNode node) throws CompilerException {
        impl.beginImpl(node);
    }

    @Override
    public void begin(IfStatementNode node) throws CompilerException {
        impl.beginImpl(node);
    }

    @Override
    public void begin(AssertStatementNode node) throws CompilerException {
        impl.beginImpl(node);
    }

    @Override
    public void begin(SwitchStatementNode node) throws CompilerException {
        impl.beginImpl(node);
    }

    @Override
    public void begin(WhileStatementNode node) throws CompilerException {
        impl.beginImpl(node);
    }

    @Override
    public void begin(DoStatementNode node) throws CompilerException {
        impl.beginImpl(node);
    }

    @Override
    public void begin(ForStatementNode node) throws CompilerException {
        impl.beginImpl(node);
    }

    @Override
    public void begin(BreakStatementNode node) throws CompilerException {
        impl.beginImpl(node);
    }

    @Override
    public void begin(ContinueStatementNode node) throws CompilerException {
        impl.beginImpl(node);
    }

    /**
     * Return statements get no special treatment here; any void-method checks happen in the
     * visitor that the implementation returns.
     */
    @Override
    public void begin(ReturnStatementNode node) throws CompilerException {
        impl.beginImpl(node);
    }

    @Override
    public void begin(ThrowStatementNode node) throws CompilerException {
        impl.beginImpl(node);
    }

    @Override
    public void begin(SynchronizedStatementNode node) throws CompilerException {
        impl.beginImpl(node);
    }

    @Override
    public void begin(TryStatementNode node) throws CompilerException {
        impl.beginImpl(node);
    }

    @Override
    public void begin(TypeSwitchStatementNode node) throws CompilerException {
        impl.beginImpl(node);
    }

    /**
     * Every visit override returns whatever child visitor the implementation chooses for the node,
     * including null if it returns one.
     */
    @Override
    public Visitor visit(BlockNode node) throws CompilerException {
        return impl.visitImpl(node);
    }

    @Override
    public Visitor visit(IdentDoublePointStatementNode node) throws CompilerException {
        return impl.visitImpl(node);
    }

    @Override
    public Visitor visit(StatementExpressionNode node) throws CompilerException {
        return impl.visitImpl(node);
    }

    @Override
    public Visitor visit(IfStatementNode node) throws CompilerException {
        return impl.visitImpl(node);
    }

    @Override
    public Visitor visit(AssertStatementNode node) throws CompilerException {
        return impl.visitImpl(node);
    }

    @Override
    public Visitor visit(SwitchStatementNode node) throws CompilerException {
        return impl.visitImpl(node);
    }

    @Override
    public Visitor visit(WhileStatementNode node) throws CompilerException {
        return impl.visitImpl(node);
    }

    @Override
    public Visitor visit(DoStatementNode node) throws CompilerException {
        return impl.visitImpl(node);
    }

    @Override
    public Visitor visit(ForStatementNode node) throws CompilerException {
        return impl.visitImpl(node);
    }

    /**
     * Break has no child visitor to return, so the result of visitImpl is not used.
     */
    @Override
    public void visit(BreakStatementNode node) throws CompilerException {
        impl.visitImpl(node);
    }

    /**
     * Handled the same way as break: delegated, with no child visitor.
     */
    @Override
    public void visit(ContinueStatementNode node) throws CompilerException {
        impl.visitImpl(node);
    }

    /**
     * The implementation supplies the visitor for the returned expression.
     */
    @Override
    public Visitor visit(ReturnStatementNode node) throws CompilerException {
        return impl.visitImpl(node);
    }

    @Override
    public Visitor visit(ThrowStatementNode node) throws CompilerException {
        return impl.visitImpl(node);
    }

    @Override
    public Visitor visit(SynchronizedStatementNode node) throws CompilerException {
        return impl.visitImpl(node);
    }

    @Override
    public Visitor visit(TryStatementNode node) throws CompilerException {
        return impl.visitImpl(node);
    }

    @Override
    public Visitor visit(TypeSwitchStatementNode node) throws CompilerException {
        return impl.visitImpl(node);
    }

    /**
     * Every end override forwards to endImpl, so whatever finishing work a statement needs is done
     * there.
     */
    @Override
    public void end(BlockNode node) throws CompilerException {
        impl.endImpl(node);
    }

    @Override
    public void end(IdentDoublePointStatementNode node) throws CompilerException {
        impl.endImpl(node);
    }

    @Override
    public void end(StatementExpressionNode node) throws CompilerException {
        impl.endImpl(node);
    }

    @Override
    public void end(IfStatementNode node) throws CompilerException {
        impl.endImpl(node);
    }

    @Override
    public void end(AssertStatementNode node) throws CompilerException {
        impl.endImpl(node);
    }

    @Override
    public void end(SwitchStatementNode node) throws CompilerException {
        impl.endImpl(node);
    }

    @Override
    public void end(WhileStatementNode node) throws CompilerException {
        impl.endImpl(node);
    }

    @Override
    public void end(DoStatementNode node) throws CompilerException {
        impl.endImpl(node);
    }

    @Override
    public void end(ForStatementNode node) throws CompilerException {
        impl.endImpl(node);
    }

    /**
     * End callbacks still run for break and continue, even though they had no child visitor.
     */
    @Override
    public void end(BreakStatementNode node) throws CompilerException {
        impl.endImpl(node);
    }

    @Override
    public void end(ContinueStatementNode node) throws CompilerException {
        impl.endImpl(node);
    }

    @Override
    public void end(ReturnStatementNode node) throws CompilerException {
        impl.endImpl(node);
    }

    @Override
    public void end(ThrowStatementNode node) throws CompilerException {
        impl.endImpl(node);
    }

    @Override
    public void end(SynchronizedStatementNode node) throws CompilerException {
        impl.endImpl(node);
    }

    @Override
    public void end(TryStatementNode node) throws CompilerException {
        impl.endImpl(node);
    }

    /**
     * The last statement kind handled; a new statement node type needs matching begin, visit and
     * end overrides here as well as in the implementation.
     */
    @Override
    public void end(TypeSwitchStatementNode node) throws CompilerException {
        impl.endImpl(node);
    }

}
