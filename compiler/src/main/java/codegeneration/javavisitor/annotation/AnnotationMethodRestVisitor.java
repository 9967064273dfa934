/*
 * Handles the single element value child of an annotation method rest through one begin, visit and
 * end override. All three throw UnsupportedOperationException, so no element value reaching this
 * visitor is processed.
 */
package codegeneration.javavisitor.annotation;

import abstractsyntaxtree.ElementValueNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractAnnotationMethodRestVisitor;

/**
 * Visitor for a node of the type: annotationMethodRest.
 */
public class AnnotationMethodRestVisitor extends AbstractAnnotationMethodRestVisitor {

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
