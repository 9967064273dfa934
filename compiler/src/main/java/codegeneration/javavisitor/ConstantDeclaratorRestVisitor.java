/*
 * Visitor for the part of a constant declarator after its name, whose initializer arrives as a
 * VariableInitializerNode. Its begin, visit and end callbacks all throw
 * UnsupportedOperationException, so no constant value is generated or stored for the declared
 * constant.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.VariableInitializerNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractConstantDeclaratorRestVisitor;

/**
 * Identified as terminal
 * ConstantDeclaratorRest -> '[]'* '=' VariableInitializer
 */
public class ConstantDeclaratorRestVisitor
        extends AbstractConstantDeclaratorRestVisitor
{
    @Override
    public void begin(VariableInitializerNode node)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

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
