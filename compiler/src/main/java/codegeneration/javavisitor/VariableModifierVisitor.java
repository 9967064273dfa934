/*
 * Sits in the visitor chain for annotations among a variable's modifiers. begin, visit and end
 * each throw UnsupportedOperationException, so a traversal reaching an AnnotationNode through this
 * visitor stops with that exception.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.AnnotationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractVariableModifierVisitor;

public class VariableModifierVisitor extends AbstractVariableModifierVisitor {

    @Override
    public void begin(AnnotationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(AnnotationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(AnnotationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
