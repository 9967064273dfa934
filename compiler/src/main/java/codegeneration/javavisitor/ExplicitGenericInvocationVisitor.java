/*
 * Rejects explicit generic invocations, their non-wildcard type arguments and their suffixes:
 * every begin, visit and end handler throws UnsupportedOperationException. The class holds no
 * fields, so nothing is recorded before the exception leaves the first handler called, whichever
 * node kind comes first.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.ExplicitGenericInvocationNode;
import abstractsyntaxtree.ExplicitGenericInvocationSuffixNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractExplicitGenericInvocationVisitor;

import exceptions.CompilerException;

public class ExplicitGenericInvocationVisitor
  extends AbstractExplicitGenericInvocationVisitor
{

    @Override
    public void begin(NonWildcardTypeArgumentsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(ExplicitGenericInvocationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(NonWildcardTypeArgumentsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Throws before any child Visitor is returned, so the invocation node's parts are never handed
     * on to another visitor.
     */
    @Override
    public Visitor visit(ExplicitGenericInvocationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(NonWildcardTypeArgumentsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ExplicitGenericInvocationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The three suffix handlers declare CompilerException but throw only the unchecked
     * UnsupportedOperationException, so a caller that catches only CompilerException will not
     * intercept it.
     */
    @Override
    public void begin(ExplicitGenericInvocationSuffixNode node) throws CompilerException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ExplicitGenericInvocationSuffixNode node) throws CompilerException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ExplicitGenericInvocationSuffixNode node) throws CompilerException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
