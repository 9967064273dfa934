/*
 * Rejects super suffix and argument list nodes. Each begin, visit and end handler throws
 * UnsupportedOperationException, so the exception propagates to the caller of the first handler
 * reached. The class keeps no fields, so nothing is recorded first.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.SuperSuffixNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractExplicitGenericInvocationSuffixVisitor;

public class ExplicitGenericInvocationSuffixVisitor extends
        AbstractExplicitGenericInvocationSuffixVisitor {

    @Override
    public void begin(SuperSuffixNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(ArgumentsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Throws before any child Visitor can be returned for a super suffix node.
     */
    @Override
    public Visitor visit(SuperSuffixNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ArgumentsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(SuperSuffixNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ArgumentsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
