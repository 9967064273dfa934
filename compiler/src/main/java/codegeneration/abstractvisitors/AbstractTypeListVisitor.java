/*
 * Declares begin, visit and end for each type in a type list. It also declares a getContainer
 * method that returns a value of the class's type parameter T. Every method may throw
 * CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractTypeListVisitor <T extends Object>  extends Visitor
{

    public abstract void begin( TypeNode type ) throws CompilerException;

    public abstract Visitor visit( TypeNode type ) throws CompilerException;

    public abstract void end( TypeNode type ) throws CompilerException;


    /**
     * Returns a value of type T. Each concrete subclass fixes T and decides what the returned
     * value holds.
     */
    public abstract T getContainer() throws CompilerException;
}
