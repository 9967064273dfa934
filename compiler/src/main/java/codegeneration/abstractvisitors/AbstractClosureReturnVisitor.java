/*
 * Obliges subclasses to handle TypeNode through begin, visit and end, with visit returning a
 * Visitor. No other node kind is redeclared here, so the remaining Visitor methods stay as
 * inherited.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractClosureReturnVisitor extends Visitor {
    @Override
    public abstract void begin(TypeNode typeNode) throws CompilerException;

    @Override
    public abstract Visitor visit(TypeNode typeNode) throws CompilerException;

    @Override
    public abstract void end(TypeNode typeNode) throws CompilerException;
}
