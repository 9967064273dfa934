/*
 * Requires concrete subclasses to implement the begin, visit and end callbacks for
 * AnnotationTypeBodyNode. These inherited Visitor methods are re-declared abstract, and every
 * other callback stays as Visitor defines it.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.AnnotationTypeBodyNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractAnnotationTypeDeclarationVisitor extends Visitor {


    @Override
    public abstract void begin(AnnotationTypeBodyNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(AnnotationTypeBodyNode node) throws CompilerException;

    @Override
    public abstract void end(AnnotationTypeBodyNode node) throws CompilerException;

}
