/*
 * Requires begin, visit and end implementations for TypeArgumentsOrDiamondNode and BasicTypeNode,
 * six abstract methods that a concrete subclass must all supply.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.BasicTypeNode;
import abstractsyntaxtree.TypeArgumentsOrDiamondNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractCreatedNameVisitor extends Visitor {
    @Override
    public abstract void begin(TypeArgumentsOrDiamondNode typeArgumentsOrDiamondNode) throws CompilerException;

    @Override
    public abstract void begin(BasicTypeNode basicTypeNode) throws CompilerException;

    @Override
    public abstract Visitor visit(TypeArgumentsOrDiamondNode typeArgumentsOrDiamondNode) throws CompilerException;

    /**
     * Returns void, not a Visitor, unlike visit for TypeArgumentsOrDiamondNode. Overriding forces
     * Visitor's matching method to be void too.
     */
    @Override
    public abstract void visit(BasicTypeNode basicTypeNode) throws CompilerException;

    @Override
    public abstract void end(TypeArgumentsOrDiamondNode typeArgumentsOrDiamondNode) throws CompilerException;

    @Override
    public abstract void end(BasicTypeNode basicTypeNode) throws CompilerException;
}
