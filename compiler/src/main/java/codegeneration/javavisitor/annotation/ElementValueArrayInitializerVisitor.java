/*
 * Handles the element values child of an element value array initializer through one begin, visit
 * and end override. All three throw UnsupportedOperationException, an unchecked exception, so
 * callers need no throws clause and see it pass up on the first call.
 */
package codegeneration.javavisitor.annotation;

import abstractsyntaxtree.ElementValuesNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractElementValueArrayInitializerVisitor;

/**
 * Visitor for a node of the type: elementValueArrayInitializer.
 */
public class ElementValueArrayInitializerVisitor extends AbstractElementValueArrayInitializerVisitor {

  @Override
  public void begin(ElementValuesNode elementValuesNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public Visitor visit(ElementValuesNode elementValuesNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void end(ElementValuesNode elementValuesNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }
}
