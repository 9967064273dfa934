/*
 * Visitor for one block of a type switch, made of a type switch label and the block it guards.
 * Each callback for the label or the block throws UnsupportedOperationException, so this class
 * writes no bytecode and holds no state. A caller reaching it gets that exception at the first
 * callback.
 */
package codegeneration.javavisitor.statement;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.TypeSwitchLabelNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeSwitchBlockVisitor;

public class TypeSwitchBlockVisitor extends AbstractTypeSwitchBlockVisitor {

    @Override
    public void begin(TypeSwitchLabelNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(BlockNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(TypeSwitchLabelNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(BlockNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(TypeSwitchLabelNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(BlockNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
