/*
 * Makes begin, visit and end for EnumConstantNode abstract. AbstractEnumBodyVisitor redeclares the
 * same three, yet the classes are unrelated beyond both extending Visitor.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.EnumConstantNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractEnumConstantsVisitor extends Visitor {
    @Override
    public abstract void begin(EnumConstantNode enumConstantNode) throws CompilerException;

    @Override
    public abstract Visitor visit(EnumConstantNode enumConstantNode) throws CompilerException;

    @Override
    public abstract void end(EnumConstantNode enumConstantNode) throws CompilerException;
}
