/*
 * Receives begin, visit and end calls for the four kinds of child a for-loop control can hold: a
 * variable control, an init part, a condition expression and an update part. Each of the twelve
 * callbacks throws UnsupportedOperationException. Whichever child the traversal meets first ends
 * it.
 */
package codegeneration.javavisitor.statement;

import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.ForInitNode;
import abstractsyntaxtree.ForUpdateNode;
import abstractsyntaxtree.ForVarControlNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractForControlVisitor;

public class ForControlVisitor extends AbstractForControlVisitor {

    @Override
    public void begin(ForVarControlNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(ForInitNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The ExpressionNode overloads cover the loop condition between init and update. Like the
     * rest, they throw before any instruction is emitted for the condition.
     */
    @Override
    public void begin(ExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(ForUpdateNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * No visit overload here returns a Visitor for a child's subtree; each throws, so none of the
     * four child kinds is ever descended into.
     */
    @Override
    public Visitor visit(ForVarControlNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ForInitNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ForUpdateNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ForVarControlNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ForInitNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ForUpdateNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
