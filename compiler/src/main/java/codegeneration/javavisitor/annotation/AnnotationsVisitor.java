/*
 * Handles each annotation node in an annotations list through one begin, visit and end override.
 * All three throw UnsupportedOperationException, so the first annotation passed to any of them
 * ends the traversal with that exception.
 */
package codegeneration.javavisitor.annotation;

import abstractsyntaxtree.AnnotationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractAnnotationsVisitor;

/**
 * Visitor for a node of the type: annotations.
 */
public class AnnotationsVisitor extends AbstractAnnotationsVisitor {

  @Override
  public void begin(AnnotationNode annotationNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public Visitor visit(AnnotationNode annotationNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void end(AnnotationNode annotationNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }
}
