/*
 * Handles the three child node kinds an element value can hold: a nested annotation, an
 * Expression1 node and an element value array initializer. Each kind has a begin, visit and end
 * override, nine in all, and every one throws UnsupportedOperationException, so whichever
 * alternative the element value holds, reaching this visitor raises that exception.
 */
package codegeneration.javavisitor.annotation;

import abstractsyntaxtree.AnnotationNode;
import abstractsyntaxtree.ElementValueArrayInitializerNode;
import abstractsyntaxtree.Expression1Node;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractElementValueVisitor;

/**
 * Visitor for a node of the type: elementValue.
 */
public class ElementValueVisitor extends AbstractElementValueVisitor {

    @Override
    public void begin(AnnotationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(Expression1Node node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(ElementValueArrayInitializerNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(AnnotationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(Expression1Node node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Throws rather than returning a Visitor for the array initializer, so element values nested
     * inside it are not reached through here either.
     */
    @Override
    public Visitor visit(ElementValueArrayInitializerNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(AnnotationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(Expression1Node node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ElementValueArrayInitializerNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
