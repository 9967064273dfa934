/*
 * Visitor for a closure environment, which wraps a ClosureEnvListNode. Its begin, visit and end
 * callbacks throw UnsupportedOperationException, so the list is never passed on to a
 * ClosureEnvListVisitor.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.ClosureEnvListNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClosureEnvVisitor;

/**
 * Identified as terminal
 * ClosureEnv -> 'static'* ClosureEnvList
 */
public class ClosureEnvVisitor
        extends AbstractClosureEnvVisitor
{
    @Override
    public void begin(ClosureEnvListNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ClosureEnvListNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ClosureEnvListNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
