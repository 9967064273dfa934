/*
 * Declares begin, visit and end for a type arguments node reached from a type-arguments-or-diamond
 * node. Only visit returns a Visitor, and any of the three may throw CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.TypeArgumentsNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractTypeArgumentsOrDiamondVisitor extends Visitor
{
    public abstract void begin( TypeArgumentsNode node )
     throws CompilerException;


    public abstract Visitor visit( TypeArgumentsNode node )
     throws CompilerException;


    public abstract void end( TypeArgumentsNode node ) throws CompilerException;

}
