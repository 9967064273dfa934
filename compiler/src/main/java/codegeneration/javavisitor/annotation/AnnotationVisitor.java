/*
 * Handles the two child node kinds of an annotation, a qualified identifier and an annotation
 * element, each with a begin, visit and end override. All six throw UnsupportedOperationException.
 */
package codegeneration.javavisitor.annotation;

import abstractsyntaxtree.AnnotationElementNode;
import abstractsyntaxtree.QualifiedIdentifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractAnnotationVisitor;

/**
 * Visitor for a node of the type: annotation.
 */
public class AnnotationVisitor extends AbstractAnnotationVisitor {

  @Override
  public void begin(QualifiedIdentifierNode node) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void begin(AnnotationElementNode node) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  /**
   * Throws instead of returning a Visitor, so no child visitor for the identifier is obtained; the
   * element overrides below behave the same.
   */
  @Override
  public Visitor visit(QualifiedIdentifierNode node) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public Visitor visit(AnnotationElementNode node) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void end(QualifiedIdentifierNode node) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void end(AnnotationElementNode node) {
    throw new UnsupportedOperationException("Not supported yet.");
  }
}
