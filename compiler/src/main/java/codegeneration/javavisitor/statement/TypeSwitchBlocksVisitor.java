/*
 * Visitor over the sequence of type switch blocks, with callbacks for each TypeSwitchBlockNode and
 * for a BlockNode. Every one of its six callbacks throws UnsupportedOperationException. Traversal
 * of a type switch body therefore stops at the first call on this visitor, and no instructions are
 * added to any method.
 */
package codegeneration.javavisitor.statement;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.TypeSwitchBlockNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeSwitchBlocksVisitor;

public class TypeSwitchBlocksVisitor extends AbstractTypeSwitchBlocksVisitor {

    @Override
    public void begin(TypeSwitchBlockNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(BlockNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(TypeSwitchBlockNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(BlockNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(TypeSwitchBlockNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(BlockNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
