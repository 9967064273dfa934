/*
 * Handles the two child node kinds of an annotation element, element-value pairs and a single
 * element value, each through its own begin, visit and end override. All six overrides throw
 * UnsupportedOperationException, so any traversal that hands either node kind to this visitor
 * stops there.
 */
package codegeneration.javavisitor.annotation;

import abstractsyntaxtree.ElementValueNode;
import abstractsyntaxtree.ElementValuePairsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractAnnotationElementVisitor;

/**
 * Visitor for a node of the type: annotationElement.
 */
public class AnnotationElementVisitor extends AbstractAnnotationElementVisitor {

  @Override
  public void begin(ElementValuePairsNode elementValuePairsNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void begin(ElementValueNode elementValueNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  /**
   * Never returns a Visitor; the unchecked exception passes up to whatever dispatched the node.
   */
  @Override
  public Visitor visit(ElementValuePairsNode elementValuePairsNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public Visitor visit(ElementValueNode elementValueNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void end(ElementValuePairsNode elementValuePairsNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void end(ElementValueNode elementValueNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }
}
