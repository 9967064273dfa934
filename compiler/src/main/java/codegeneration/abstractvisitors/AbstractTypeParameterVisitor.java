/*
 * Declares begin, visit and end for the bound of a type parameter. Only visit returns a Visitor,
 * and each may throw CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.BoundNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractTypeParameterVisitor extends Visitor
{
    public abstract void begin( BoundNode bound ) throws CompilerException;

    public abstract Visitor visit( BoundNode bound ) throws CompilerException;

    public abstract void end( BoundNode bound ) throws CompilerException;

}
