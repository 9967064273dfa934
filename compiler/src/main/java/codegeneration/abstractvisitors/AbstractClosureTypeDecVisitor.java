/*
 * Forces a concrete subclass to implement begin, visit and end for two node kinds, TypeNode and
 * ClosureTypeFormalParamNode, six methods in all. Each visit returns a Visitor, and every method
 * may throw CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ClosureTypeFormalParamNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractClosureTypeDecVisitor extends Visitor {
    @Override
    public abstract void begin(TypeNode typeNode) throws CompilerException;

    @Override
    public abstract void begin(ClosureTypeFormalParamNode closureTypeFormalParamNode) throws CompilerException;

    /**
     * TypeNode is overloaded beside ClosureTypeFormalParamNode, so Java picks the method by the
     * argument's static type.
     */
    @Override
    public abstract Visitor visit(TypeNode typeNode) throws CompilerException;

    @Override
    public abstract Visitor visit(ClosureTypeFormalParamNode closureTypeFormalParamNode) throws CompilerException;

    @Override
    public abstract void end(TypeNode typeNode) throws CompilerException;

    @Override
    public abstract void end(ClosureTypeFormalParamNode closureTypeFormalParamNode) throws CompilerException;
}
