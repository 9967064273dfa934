/*
 * Requires a concrete subclass to handle three child kinds, FormalParametersNode,
 * QualifiedIdentifierListNode and BlockNode, each through begin, visit and end, nine abstract
 * methods in all. The methods are grouped by phase rather than by node, but Java ties nothing to
 * declaration order, so the order in which they run is set by the caller.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.FormalParametersNode;
import abstractsyntaxtree.QualifiedIdentifierListNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractConstructorDeclaratorRestVisitor extends Visitor {
    @Override
    public abstract void begin(FormalParametersNode formalParametersNode) throws CompilerException;

    @Override
    public abstract void begin(QualifiedIdentifierListNode qualifiedIdentifierListNode) throws CompilerException;

    @Override
    public abstract void begin(BlockNode blockNode) throws CompilerException;

    /**
     * Each visit here returns a Visitor, while begin and end return nothing.
     */
    @Override
    public abstract Visitor visit(FormalParametersNode formalParametersNode) throws CompilerException;

    @Override
    public abstract Visitor visit(QualifiedIdentifierListNode qualifiedIdentifierListNode) throws CompilerException;

    @Override
    public abstract Visitor visit(BlockNode blockNode) throws CompilerException;

    @Override
    public abstract void end(FormalParametersNode formalParametersNode) throws CompilerException;

    @Override
    public abstract void end(QualifiedIdentifierListNode qualifiedIdentifierListNode) throws CompilerException;

    @Override
    public abstract void end(BlockNode blockNode) throws CompilerException;
}
