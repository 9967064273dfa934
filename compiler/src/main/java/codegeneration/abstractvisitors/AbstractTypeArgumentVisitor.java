/*
 * Declares begin, visit and end for the type inside a type argument. Only visit returns a Visitor,
 * and any of the three may throw CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractTypeArgumentVisitor extends Visitor
{
    public abstract void begin( TypeNode node )
        throws CompilerException;


    public abstract Visitor visit( TypeNode node )
        throws CompilerException;


    public abstract void end( TypeNode node )
       throws CompilerException;

}
