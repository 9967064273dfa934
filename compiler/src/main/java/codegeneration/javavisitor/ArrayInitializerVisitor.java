/*
 * Visitor for a braced array initializer, whose elements arrive as VariableInitializerNode. Its
 * begin, visit and end callbacks all throw UnsupportedOperationException, so no element of the
 * initializer is processed through this visitor.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.VariableInitializerNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractArrayInitializerVisitor;

/**
 * Identified as terminal
 * ArrayInitializer -> '{' VariableInitializer (',' VariableInitializer)* (',')? '}'
 * ArrayInitializer -> '{' '}'
 */
public class ArrayInitializerVisitor
        extends AbstractArrayInitializerVisitor
{
    @Override
    public void begin(VariableInitializerNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * No child visitor is ever returned, so any initializer nested inside an element is not
     * descended from here.
     */
    @Override
    public Visitor visit(VariableInitializerNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(VariableInitializerNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
