/*
 * Handles the element declarations child of an annotation type body through one begin, visit and
 * end override. Each of the three throws UnsupportedOperationException, so a traversal entering
 * this visitor with that child ends with the exception at whichever override is called first.
 */
package codegeneration.javavisitor.annotation;

import abstractsyntaxtree.AnnotationTypeElementDeclarationsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractAnnotationTypeBodyVisitor;

/**
 * Visitor for a node of the type: annotationTypeBody.
 */
public class AnnotationTypeBodyVisitor extends AbstractAnnotationTypeBodyVisitor {

    @Override
    public void begin(AnnotationTypeElementDeclarationsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(AnnotationTypeElementDeclarationsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(AnnotationTypeElementDeclarationsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
