/*
 * Receives begin, visit and end calls for a for-loop variable's modifier, type, declarator id and
 * trailing control part. Each of the twelve callbacks throws UnsupportedOperationException, so
 * whichever child comes first ends the traversal. The declarator id is treated as a leaf, as its
 * visit overload shows.
 */
package codegeneration.javavisitor.statement;

import abstractsyntaxtree.ForVarControlRestNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.VariableDeclaratorIdNode;
import abstractsyntaxtree.VariableModifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractForVarControlVisitor;

public class ForVarControlVisitor extends AbstractForVarControlVisitor {

    @Override
    public void begin(VariableModifierNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(TypeNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(VariableDeclaratorIdNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(ForVarControlRestNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(VariableModifierNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(TypeNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Unlike the other visit overloads, this one returns void rather than a Visitor. It offers no
     * visitor for the declarator id's children, so the abstract parent must declare it the same
     * way for the override to compile.
     */
    @Override
    public void visit(VariableDeclaratorIdNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ForVarControlRestNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(VariableModifierNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(TypeNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(VariableDeclaratorIdNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ForVarControlRestNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
