/*
 * Rejects NonWildcardTypeArgumentsOrDiamond and ClassCreatorRestNode nodes: every begin, visit and
 * end handler throws UnsupportedOperationException, so traversal of either kind fails at its first
 * handler and nothing is recorded.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.ClassCreatorRestNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsOrDiamond;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractInnerCreatorVisitor;

public class InnerCreatorVisitor
  extends AbstractInnerCreatorVisitor
{
    @Override
    public void begin(NonWildcardTypeArgumentsOrDiamond node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(ClassCreatorRestNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * No child Visitor is ever returned for either node kind because visit throws first.
     */
    @Override
    public Visitor visit(NonWildcardTypeArgumentsOrDiamond node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ClassCreatorRestNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(NonWildcardTypeArgumentsOrDiamond node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ClassCreatorRestNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
