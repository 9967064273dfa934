/*
 * Visitor for a type switch statement, built from a parenthesized selector and its type switch
 * blocks. Every callback for either child throws UnsupportedOperationException. StatementVisitor
 * returns null for TypeSwitchStatementNode and does not create this visitor.
 */
package codegeneration.javavisitor.statement;

import abstractsyntaxtree.ParExpressionNode;
import abstractsyntaxtree.TypeSwitchBlocksNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeSwitchStatementVisitor;

public class TypeSwitchStatementVisitor extends AbstractTypeSwitchStatementVisitor {

    @Override
    public void begin(ParExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(TypeSwitchBlocksNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ParExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(TypeSwitchBlocksNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ParExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(TypeSwitchBlocksNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
