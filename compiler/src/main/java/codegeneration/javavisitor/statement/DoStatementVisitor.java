/*
 * Receives begin, visit and end calls for the statement, parenthesised condition and block of a do
 * statement. Each of the nine callbacks throws UnsupportedOperationException, so the traversal
 * ends at the first child it reaches. The BlockNode overloads alone declare CompilerException, so
 * they match a throwing signature in the abstract parent.
 */
package codegeneration.javavisitor.statement;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.ParExpressionNode;
import abstractsyntaxtree.StatementNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractDoStatementVisitor;

import exceptions.CompilerException;

public class DoStatementVisitor extends AbstractDoStatementVisitor {

    @Override
    public void begin(StatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(ParExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(StatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ParExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(StatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ParExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The BlockNode callbacks declare the checked CompilerException but throw the unchecked
     * UnsupportedOperationException instead. A caller that catches only CompilerException will not
     * intercept it.
     */
    @Override
    public void begin(BlockNode node) throws CompilerException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(BlockNode node) throws CompilerException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(BlockNode node) throws CompilerException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
