/*
 * Rejects type list nodes: begin, visit and end each throw UnsupportedOperationException for a
 * TypeListNode, so no child visitor is returned and the exception propagates to the caller.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.TypeListNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractNonWildcardTypeArgumentsVisitor;

public class NonWildcardTypeArgumentsVisitor
  extends AbstractNonWildcardTypeArgumentsVisitor
{

    @Override
    public void begin(TypeListNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(TypeListNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(TypeListNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
