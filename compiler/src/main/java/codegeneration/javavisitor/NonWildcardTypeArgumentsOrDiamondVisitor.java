/*
 * Rejects NonWildcardTypeArgumentsNode children: begin, visit and end each throw
 * UnsupportedOperationException, so no child visitor is returned and nothing is recorded. The
 * class has no fields, and the exception propagates from the first handler called.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.NonWildcardTypeArgumentsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractNonWildcardTypeArgumentsOrDiamondVisitor;

public class NonWildcardTypeArgumentsOrDiamondVisitor
  extends AbstractNonWildcardTypeArgumentsOrDiamondVisitor
{

    @Override
    public void begin(NonWildcardTypeArgumentsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(NonWildcardTypeArgumentsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(NonWildcardTypeArgumentsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
