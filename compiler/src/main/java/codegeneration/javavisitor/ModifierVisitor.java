/*
 * Rejects annotation nodes: begin, visit and end each throw UnsupportedOperationException for an
 * AnnotationNode. With no fields, the class records nothing before the exception reaches its
 * caller.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.AnnotationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractModifierVisitor;

public class ModifierVisitor
  extends AbstractModifierVisitor
{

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
