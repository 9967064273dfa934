/*
 * Declares abstract begin, visit and end for TypeArgumentsNode only, so a concrete subclass must
 * implement each. Visit returns a Visitor, and all three may throw CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.TypeArgumentsNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractDotIdentifierTypeArgumentsHelperVisitor extends Visitor {
    @Override
    public abstract void begin(TypeArgumentsNode typeArgumentsNode) throws CompilerException;

    @Override
    public abstract Visitor visit(TypeArgumentsNode typeArgumentsNode) throws CompilerException;

    @Override
    public abstract void end(TypeArgumentsNode typeArgumentsNode) throws CompilerException;
}
