/*
 * Visitor for a closure creator expression, with begin, visit and end overloads for each of its
 * five child kinds: environment, return type, formal parameters, arguments and body block. Every
 * one of the fifteen callbacks throws UnsupportedOperationException. The class holds no fields, so
 * the first callback reached aborts closure generation without leaving partial state.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.ClosureEnvNode;
import abstractsyntaxtree.ClosureReturnNode;
import abstractsyntaxtree.FormalParametersNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClosureCreatorVisitor;

import exceptions.CompilerException;

/**
 * Identified as terminal
 * ClosureCreator -> closureEnv 'return' closureReturn '(' formalParameters ')' '(' arguments ')' block
 */
public class ClosureCreatorVisitor
        extends AbstractClosureCreatorVisitor
{
    @Override
    public void begin(ClosureEnvNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(ClosureReturnNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(FormalParametersNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(ArgumentsNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Throws instead of returning a child visitor, so no environment items are captured for the
     * closure.
     */
    @Override
    public Visitor visit(ClosureEnvNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * No return type is resolved here, so the closure's result type is never recorded by this
     * visitor.
     */
    @Override
    public Visitor visit(ClosureReturnNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(FormalParametersNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The call arguments get no child visitor either, so none of them is evaluated here.
     */
    @Override
    public Visitor visit(ArgumentsNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ClosureEnvNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ClosureReturnNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(FormalParametersNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ArgumentsNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The block callbacks declare CompilerException, yet what they throw is the unchecked
     * UnsupportedOperationException, so a caller that handles only CompilerException will not
     * catch it.
     */
    @Override
    public void begin(BlockNode node)
            throws CompilerException
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(BlockNode node)
            throws CompilerException
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(BlockNode node)
            throws CompilerException
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
