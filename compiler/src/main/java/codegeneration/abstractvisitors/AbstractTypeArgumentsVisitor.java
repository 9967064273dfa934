/*
 * Declares the hooks for a type arguments node, covering a single type argument and the list
 * helper node. Each of the two node types has begin, visit and end. Every hook may throw
 * CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.TypeArgumentNode;
import abstractsyntaxtree.TypeArgumentsListHelperNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractTypeArgumentsVisitor extends Visitor
{
    public abstract void begin( TypeArgumentNode node )
        throws CompilerException;

    /**
     * Java picks between the TypeArgumentNode and TypeArgumentsListHelperNode overloads by the
     * argument's declared type at compile time.
     */
    public abstract void begin( TypeArgumentsListHelperNode node )
     throws CompilerException;

    public abstract Visitor visit( TypeArgumentNode node )
        throws CompilerException;

    public abstract Visitor visit( TypeArgumentsListHelperNode node )
        throws CompilerException;

    public abstract void end( TypeArgumentNode node )
        throws CompilerException;

    public abstract void end( TypeArgumentsListHelperNode node )
        throws CompilerException;

}
