/*
 * Re-declares begin, visit and end for ReferenceTypeNode as abstract, so concrete subclasses must
 * implement these three and inherit the remaining callbacks from Visitor.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ReferenceTypeNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractBoundVisitor extends Visitor {


    @Override
    public abstract void begin(ReferenceTypeNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(ReferenceTypeNode node) throws CompilerException;

    @Override
    public abstract void end(ReferenceTypeNode node) throws CompilerException;

}
