/*
 * Declares begin, visit and end for each type argument node handled by the type-arguments list
 * helper. Only visit returns a Visitor, and each may throw CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.TypeArgumentNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractTypeArgumentsListHelperVisitor extends Visitor
{
    public abstract void begin( TypeArgumentNode typeArgument)
        throws CompilerException;


    public abstract Visitor visit( TypeArgumentNode typeArgument)
        throws CompilerException;


    public abstract void end( TypeArgumentNode typeArgument )
        throws CompilerException;

}
