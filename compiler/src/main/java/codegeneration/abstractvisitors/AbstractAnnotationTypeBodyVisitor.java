/*
 * Narrows Visitor to one obligation: a concrete subclass must implement begin, visit and end for
 * AnnotationTypeElementDeclarationsNode, because the inherited versions are re-declared abstract
 * here.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.AnnotationTypeElementDeclarationsNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractAnnotationTypeBodyVisitor extends Visitor {


    @Override
    public abstract void begin(AnnotationTypeElementDeclarationsNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(AnnotationTypeElementDeclarationsNode node) throws CompilerException;

    @Override
    public abstract void end(AnnotationTypeElementDeclarationsNode node) throws CompilerException;

}
