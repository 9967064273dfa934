/*
 * Declares abstract begin, visit and end for TypeNode only, so any concrete subclass must give all
 * three its own bodies and may throw CompilerException from each.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractClosureTypeFormalParamVisitor extends Visitor {
    @Override
    public abstract void begin(TypeNode typeNode) throws CompilerException;

    @Override
    public abstract Visitor visit(TypeNode typeNode) throws CompilerException;

    @Override
    public abstract void end(TypeNode typeNode) throws CompilerException;
}
