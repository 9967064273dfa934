/*
 * Dispatches each statement node of a method body to a child visitor that writes into the same
 * class file and method, and carries a pending Label from one statement to the next. Block,
 * statement-expression, if and while nodes get a new BlockVisitor, StatementExpressionVisitor,
 * IfStatementVisitor or WhileStatementVisitor. Every other visit returns null, and every begin is
 * empty. When an if or while ends, the label its child exposes becomes the pending label. The next
 * statement expression receives that label through its constructor, and the end of that expression
 * clears it.
 */
package codegeneration.javavisitor.statement;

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
import codegeneration.javavisitor.BlockVisitor;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.methods.MethodInfo;

public class StatementVisitor
        extends AbstractStatementVisitor {

    private final ClassFile classFile;
    private final MethodInfo info;
    /**
     * Pending label. It is null after the first constructor or after a statement expression ends.
     * Otherwise it holds the label from the last finished if or while, or the one passed to the
     * second constructor.
     */
    private Label label;
    /**
     * The child visitors are kept only so the matching end callback can read their label. Each
     * visit replaces the previous child, so an end must follow the visit of the same node.
     */
    private StatementExpressionVisitor statementExpressionVisitor;
    private IfStatementVisitor ifStatementVisitor;
    private WhileStatementVisitor whileStatementVisitor;

    public StatementVisitor(ClassFile classFile, MethodInfo info) {
        this.classFile = classFile;
        this.info = info;
    }

    /**
     * Starts with a label already pending, which is handed to the first statement expression
     * visited.
     */
    public StatementVisitor(ClassFile classFile, MethodInfo info, Label label) {
        this.classFile = classFile;
        this.info = info;
        this.label = label;
    }

    @Override
    public void begin(BlockNode node) {
    }

    @Override
    public void begin(IdentDoublePointStatementNode node) {
    }

    @Override
    public void begin(StatementExpressionNode node) {

    }

    @Override
    public void begin(IfStatementNode node) {
    }

    @Override
    public void begin(AssertStatementNode node) {
    }

    @Override
    public void begin(SwitchStatementNode node) {
    }

    @Override
    public void begin(WhileStatementNode node) {
    }

    @Override
    public void begin(DoStatementNode node) {
    }

    @Override
    public void begin(ForStatementNode node) {
    }

    @Override
    public void begin(BreakStatementNode node) {
    }

    @Override
    public void begin(ContinueStatementNode node) {
    }

    @Override
    public void begin(ReturnStatementNode node) {
    }

    @Override
    public void begin(ThrowStatementNode node) {
    }

    @Override
    public void begin(SynchronizedStatementNode node) {
    }

    @Override
    public void begin(TryStatementNode node) {
    }

    @Override
    public void begin(TypeSwitchStatementNode node) {
    }

    @Override
    public Visitor visit(BlockNode node) {
        // A nested block gets its own BlockVisitor over the same class file and method. The
        // pending label is not passed to it.
        return new BlockVisitor(classFile, info);
    }

    @Override
    public Visitor visit(IdentDoublePointStatementNode node) {
        // No child visitor is created for this kind of statement. The same holds for every visit
        // below that returns null.
        return null;
    }

    @Override
    public Visitor visit(StatementExpressionNode node) {
        // The pending label is handed to the new expression visitor together with the class file
        // and method.
        return statementExpressionVisitor = new StatementExpressionVisitor(classFile, info, label);
    }

    @Override
    public Visitor visit(IfStatementNode node) {
        // Stored so that end(IfStatementNode) can read the label the if leaves behind.
        return ifStatementVisitor = new IfStatementVisitor(classFile, info);
    }

    @Override
    public Visitor visit(AssertStatementNode node) {
        return null;
    }

    @Override
    public Visitor visit(SwitchStatementNode node) {
        return null;
    }

    @Override
    public Visitor visit(WhileStatementNode node) {
        // Stored so that end(WhileStatementNode) can read the loop's exit label.
        return whileStatementVisitor = new WhileStatementVisitor(classFile, info);
    }

    @Override
    public Visitor visit(DoStatementNode node) {
        return null;
    }

    @Override
    public Visitor visit(ForStatementNode node) {
        return null;
    }

    @Override
    public void visit(BreakStatementNode node) {
    }

    @Override
    public void visit(ContinueStatementNode node) {
    }

    @Override
    public Visitor visit(ReturnStatementNode node) {
        return null;
    }

    @Override
    public Visitor visit(ThrowStatementNode node) {
        return null;
    }

    @Override
    public Visitor visit(SynchronizedStatementNode node) {
        return null;
    }

    @Override
    public Visitor visit(TryStatementNode node) {
        return null;
    }

    @Override
    public Visitor visit(TypeSwitchStatementNode node) {
        return null;
    }

    @Override
    public void end(BlockNode node) {
    }

    @Override
    public void end(IdentDoublePointStatementNode node) {
    }

    @Override
    public void end(StatementExpressionNode node) {
        // Clears the pending label once a statement expression has received it, so a later
        // statement does not get the same label.
        label = null;
    }

    @Override
    public void end(IfStatementNode node) {
        // Requires visit(IfStatementNode) to have run for this node, because that call creates
        // ifStatementVisitor. The if's label replaces any label still pending.
        label = ifStatementVisitor.getLabel();
    }

    @Override
    public void end(AssertStatementNode node) {
    }

    @Override
    public void end(SwitchStatementNode node) {
    }

    @Override
    public void end(WhileStatementNode node) {
        // Takes the while's exit label, which is null when the condition type was not
        // java/lang/Boolean. It becomes the label handed to the next statement expression.
        label = whileStatementVisitor.getJmpOverWhile();
    }

    @Override
    public void end(DoStatementNode node) {
    }

    @Override
    public void end(ForStatementNode node) {
    }

    @Override
    public void end(BreakStatementNode node) {
    }

    @Override
    public void end(ContinueStatementNode node) {
    }

    @Override
    public void end(ReturnStatementNode node) {
    }

    @Override
    public void end(ThrowStatementNode node) {
    }

    @Override
    public void end(SynchronizedStatementNode node) {
    }

    @Override
    public void end(TryStatementNode node) {
    }

    @Override
    public void end(TypeSwitchStatementNode node) {
    }

    /**
     * Returns the label still pending after the last callback, or null if none is pending.
     */
    public Label getLabel() {
        return label;
    }
}
