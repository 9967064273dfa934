/*
 * Handles each annotation type element declaration in the declarations list through one begin,
 * visit and end override. All three throw UnsupportedOperationException, so the first declaration
 * passed to any of them raises the exception.
 */
package codegeneration.javavisitor.annotation;

import abstractsyntaxtree.AnnotationTypeElementDeclarationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractAnnotationTypeElementDeclarationsVisitor;

/**
 * Visitor for a node of the type: annotationTypeElementDeclarations.
 */
public class AnnotationTypeElementDeclarationsVisitor extends
        AbstractAnnotationTypeElementDeclarationsVisitor {
    @Override
    public void begin(AnnotationTypeElementDeclarationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(AnnotationTypeElementDeclarationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(AnnotationTypeElementDeclarationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
