/*
 * Narrows Visitor to one child kind, ClosureEnvItemNode. A concrete subclass must implement begin,
 * visit and end for it, and visit must hand back a Visitor rather than nothing.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ClosureEnvItemNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractClosureEnvListVisitor extends Visitor {
    @Override
    public abstract void begin(ClosureEnvItemNode closureEnvItemNode) throws CompilerException;

    @Override
    public abstract Visitor visit(ClosureEnvItemNode closureEnvItemNode) throws CompilerException;

    @Override
    public abstract void end(ClosureEnvItemNode closureEnvItemNode) throws CompilerException;
}
