/*
 * Requires concrete subclasses to implement begin, visit and end for QualifiedIdentifierNode and
 * AnnotationElementNode, the six inherited Visitor callbacks it re-declares abstract. All other
 * callbacks stay inherited.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.AnnotationElementNode;
import abstractsyntaxtree.QualifiedIdentifierNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractAnnotationVisitor extends Visitor {


    @Override
    public abstract void begin(QualifiedIdentifierNode node) throws CompilerException;

    @Override
    public abstract void begin(AnnotationElementNode node) throws CompilerException;

    /**
     * An implementation may leave out the throws clause, because an override can declare fewer
     * exceptions than the method it inherits.
     */
    @Override
    public abstract Visitor visit(QualifiedIdentifierNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(AnnotationElementNode node) throws CompilerException;

    @Override
    public abstract void end(QualifiedIdentifierNode node) throws CompilerException;

    @Override
    public abstract void end(AnnotationElementNode node) throws CompilerException;

}
