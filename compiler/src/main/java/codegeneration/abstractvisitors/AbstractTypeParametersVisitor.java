/*
 * Declares begin, visit and end for each type parameter node. Only visit returns a Visitor, and
 * any of the three may throw CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.TypeParameterNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractTypeParametersVisitor extends Visitor
{
    public abstract void begin( TypeParameterNode typeParameter)
        throws CompilerException;


    public abstract Visitor visit( TypeParameterNode typeParameter)
        throws CompilerException;


    public abstract void end( TypeParameterNode typeParameter )
        throws CompilerException;

}
