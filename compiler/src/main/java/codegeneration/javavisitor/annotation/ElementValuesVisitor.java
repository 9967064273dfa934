/*
 * Handles element-value pair nodes for an element values list, extending the same abstract pairs
 * visitor as the pairs visitor and overriding its begin, visit and end for that node. All three
 * throw UnsupportedOperationException.
 */
package codegeneration.javavisitor.annotation;

import abstractsyntaxtree.ElementValuePairNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractElementValuePairsVisitor;

/**
 * Visitor for a node of the type: elementValues.
 */
public class ElementValuesVisitor extends AbstractElementValuePairsVisitor {

  @Override
  public void begin(ElementValuePairNode node) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public Visitor visit(ElementValuePairNode node) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void end(ElementValuePairNode node) {
    throw new UnsupportedOperationException("Not supported yet.");
  }
}
