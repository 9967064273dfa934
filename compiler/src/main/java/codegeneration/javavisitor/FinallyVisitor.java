/*
 * Rejects the block of a finally clause: begin, visit and end each throw
 * UnsupportedOperationException for a BlockNode, so the exception propagates from the first
 * handler reached.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.BlockNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractFinallyVisitor;

public class FinallyVisitor
  extends AbstractFinallyVisitor
{

    @Override
    public void begin(BlockNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(BlockNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(BlockNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
