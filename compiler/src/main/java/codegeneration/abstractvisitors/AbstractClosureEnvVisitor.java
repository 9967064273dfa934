/*
 * Requires concrete subclasses to implement begin, visit and end for ClosureEnvListNode. @Override
 * on each means Visitor already declares these signatures, and the abstract redeclaration removes
 * any inherited body.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ClosureEnvListNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractClosureEnvVisitor extends Visitor {
    @Override
    public abstract void begin(ClosureEnvListNode closureEnvListNode) throws CompilerException;

    @Override
    public abstract Visitor visit(ClosureEnvListNode closureEnvListNode) throws CompilerException;

    @Override
    public abstract void end(ClosureEnvListNode closureEnvListNode) throws CompilerException;
}
