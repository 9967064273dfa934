/*
 * Receives begin, visit and end calls for what follows a for-loop variable: further declarators, a
 * condition expression and an update part. Each of the nine callbacks throws
 * UnsupportedOperationException. The traversal therefore ends at the first of these children it
 * reaches.
 */
package codegeneration.javavisitor.statement;

import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.ForUpdateNode;
import abstractsyntaxtree.ForVariableDeclaratorsRestNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractForVarControlRestVisitor;

public class ForVarControlRestVisitor extends AbstractForVarControlRestVisitor {

    @Override
    public void begin(ForVariableDeclaratorsRestNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(ExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(ForUpdateNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * None of the visit overloads hands back a Visitor for the child's subtree; each throws, so
     * declarators, condition and update are never descended into.
     */
    @Override
    public Visitor visit(ForVariableDeclaratorsRestNode node) {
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
    public void end(ForVariableDeclaratorsRestNode node) {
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
