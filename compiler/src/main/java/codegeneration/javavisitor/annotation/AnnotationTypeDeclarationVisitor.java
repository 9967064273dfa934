/*
 * Handles the body child of an annotation type declaration with one begin, visit and end override.
 * All three throw UnsupportedOperationException.
 */
package codegeneration.javavisitor.annotation;

import abstractsyntaxtree.AnnotationTypeBodyNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractAnnotationTypeDeclarationVisitor;

/**
 * Visitor for a node of the type: annotationTypeDeclaration.
 */
public class AnnotationTypeDeclarationVisitor extends AbstractAnnotationTypeDeclarationVisitor {
    @Override
    public void begin(AnnotationTypeBodyNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Returns no Visitor for the body; the exception passes up instead, so no child visitor is
     * obtained here.
     */
    @Override
    public Visitor visit(AnnotationTypeBodyNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(AnnotationTypeBodyNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
