/*
 * Handles the element value child of an element-value pair through one begin, visit and end
 * override. All three throw UnsupportedOperationException, so the value of any pair reaching this
 * visitor is not processed.
 */
package codegeneration.javavisitor.annotation;

import abstractsyntaxtree.ElementValueNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractElementValuePairVisitor;

/**
 * Visitor for a node of the type: elementValuePair.
 */
public class ElementValuePairVisitor extends AbstractElementValuePairVisitor {
    @Override
    public void begin(ElementValueNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ElementValueNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ElementValueNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
