/*
 * Visitor for the comma-separated list of closure environment entries, receiving each as a
 * ClosureEnvItemNode. Its begin, visit and end callbacks all throw UnsupportedOperationException,
 * so no ClosureEnvItemVisitor is ever created from here.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.ClosureEnvItemNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClosureEnvListVisitor;

/**
 * Identified as terminal
 * ClosureEnvList -> ClosureEnvItem (',' ClosureEnvItem)*
 */
public class ClosureEnvListVisitor
        extends AbstractClosureEnvListVisitor
{
    @Override
    public void begin(ClosureEnvItemNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ClosureEnvItemNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ClosureEnvItemNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
