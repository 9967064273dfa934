/*
 * Requires begin, visit and end for EnumConstantNode and EnumBodyDeclarationsNode. It also adds
 * getContainer, whose result type T each subclass picks through the class's type parameter.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.EnumBodyDeclarationsNode;
import abstractsyntaxtree.EnumConstantNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractEnumBodyVisitor<T> extends Visitor {
    @Override
    public abstract void begin(EnumConstantNode enumConstantNode) throws CompilerException;

    @Override
    public abstract void begin(EnumBodyDeclarationsNode enumBodyDeclarationsNode) throws CompilerException;

    @Override
    public abstract Visitor visit(EnumConstantNode enumConstantNode) throws CompilerException;

    @Override
    public abstract Visitor visit(EnumBodyDeclarationsNode enumBodyDeclarationsNode) throws CompilerException;

    @Override
    public abstract void end(EnumConstantNode enumConstantNode) throws CompilerException;

    @Override
    public abstract void end(EnumBodyDeclarationsNode enumBodyDeclarationsNode) throws CompilerException;

    public abstract T getContainer() throws CompilerException;
}
