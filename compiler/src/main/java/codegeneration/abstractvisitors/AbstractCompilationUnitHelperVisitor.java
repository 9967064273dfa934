/*
 * Requires begin, visit and end implementations for QualifiedIdentifierNode and AnnotationsNode.
 * It also adds getPackageName as a further abstract query that a subclass must answer.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.AnnotationsNode;
import abstractsyntaxtree.QualifiedIdentifierNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractCompilationUnitHelperVisitor extends Visitor {
    @Override
    public abstract void begin(QualifiedIdentifierNode qualifiedIdentifierNode) throws CompilerException;

    @Override
    public abstract Visitor visit(QualifiedIdentifierNode qualifiedIdentifierNode) throws CompilerException;

    @Override
    public abstract void end(QualifiedIdentifierNode qualifiedIdentifierNode) throws CompilerException;

    @Override
    public abstract void begin(AnnotationsNode annotationsNode) throws CompilerException;

    @Override
    public abstract Visitor visit(AnnotationsNode annotationsNode) throws CompilerException;

    @Override
    public abstract void end(AnnotationsNode annotationsNode) throws CompilerException;

    public abstract String getPackageName() throws CompilerException;
}
