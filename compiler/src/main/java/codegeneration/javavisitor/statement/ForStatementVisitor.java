/*
 * Receives begin, visit and end calls for the control part, body statement and block of a for
 * statement. Each of the nine callbacks throws UnsupportedOperationException, so the first child
 * reached ends the traversal. Only the BlockNode overloads declare CompilerException, matching the
 * abstract parent's signatures for blocks.
 */
package codegeneration.javavisitor.statement;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.ForControlNode;
import abstractsyntaxtree.StatementNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractForStatementVisitor;

import exceptions.CompilerException;

public class ForStatementVisitor extends AbstractForStatementVisitor {

    @Override
    public void begin(ForControlNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(StatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ForControlNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(StatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ForControlNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(StatementNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The BlockNode callbacks declare CompilerException but throw the unchecked
     * UnsupportedOperationException. Handlers written for CompilerException alone will not catch
     * it.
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
