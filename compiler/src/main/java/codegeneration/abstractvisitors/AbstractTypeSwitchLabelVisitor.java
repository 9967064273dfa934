/*
 * Declares begin, visit and end for the type in a type switch label. Only visit returns a Visitor,
 * and each may throw CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractTypeSwitchLabelVisitor extends Visitor
{  
    public abstract void begin( TypeNode type ) throws CompilerException;


    public abstract Visitor visit( TypeNode type ) throws CompilerException;


    public abstract void end( TypeNode type ) throws CompilerException;

}
