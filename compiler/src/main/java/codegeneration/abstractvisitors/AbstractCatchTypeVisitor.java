/*
 * Requires concrete subclasses to implement begin, visit and end for QualifiedIdentifierNode, the
 * three inherited Visitor callbacks re-declared abstract here. All others stay inherited.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.QualifiedIdentifierNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractCatchTypeVisitor extends Visitor {


    @Override
    public abstract void begin(QualifiedIdentifierNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(QualifiedIdentifierNode node) throws CompilerException;

    @Override
    public abstract void end(QualifiedIdentifierNode node) throws CompilerException;

}
