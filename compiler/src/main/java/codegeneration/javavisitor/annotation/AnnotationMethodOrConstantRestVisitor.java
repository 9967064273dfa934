/*
 * Handles the two child node kinds of an annotation method-or-constant rest, an annotation method
 * rest and constant declarators rest, with a begin, visit and end override for each. Every
 * override throws UnsupportedOperationException, an unchecked exception, so it needs no throws
 * clause and passes straight to the caller.
 */
package codegeneration.javavisitor.annotation;

import abstractsyntaxtree.AnnotationMethodRestNode;
import abstractsyntaxtree.ConstantDeclaratorsRestNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractAnnotationMethodOrConstantRestVisitor;

/**
 * Visitor for a node of the type: annotationMethodOrConstantRest.
 */
public class AnnotationMethodOrConstantRestVisitor extends
        AbstractAnnotationMethodOrConstantRestVisitor {

    @Override
    public void begin(AnnotationMethodRestNode annotationMethodRestNode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(ConstantDeclaratorsRestNode constantDeclaratorsRestNode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(AnnotationMethodRestNode annotationMethodRestNode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Throws for constant declarators exactly as for the method rest, so neither kind of rest is
     * processed by this visitor.
     */
    @Override
    public Visitor visit(
            ConstantDeclaratorsRestNode constantDeclaratorsRestNode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(AnnotationMethodRestNode annotationMethodRestNode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ConstantDeclaratorsRestNode constantDeclaratorsRestNode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
