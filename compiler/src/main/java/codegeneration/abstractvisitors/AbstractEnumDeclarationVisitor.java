/*
 * Requires begin, visit and end for TypeListNode and EnumBodyNode, six abstract methods that a
 * concrete subclass must all supply. Each visit returns a Visitor, and the class sets no order
 * between the two node kinds.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.EnumBodyNode;
import abstractsyntaxtree.TypeListNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractEnumDeclarationVisitor extends Visitor {
    @Override
    public abstract void begin(TypeListNode typeListNode) throws CompilerException;

    @Override
    public abstract void begin(EnumBodyNode enumBodyNode) throws CompilerException;

    @Override
    public abstract Visitor visit(TypeListNode typeListNode) throws CompilerException;

    @Override
    public abstract Visitor visit(EnumBodyNode enumBodyNode) throws CompilerException;

    @Override
    public abstract void end(TypeListNode typeListNode) throws CompilerException;

    @Override
    public abstract void end(EnumBodyNode enumBodyNode) throws CompilerException;
}
