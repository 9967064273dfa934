/*
 * Handles the two child node kinds of an annotation type element declaration: its modifiers and
 * the element rest. Each kind has a begin, visit and end override, and all six throw
 * UnsupportedOperationException, so neither the modifiers nor the rest are handled by this
 * visitor.
 */
package codegeneration.javavisitor.annotation;

import abstractsyntaxtree.AnnotationTypeElementRestNode;
import abstractsyntaxtree.ModifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractAnnotationTypeElementDeclarationVisitor;

/**
 * Visitor for a node of the type: annotationTypeElementDeclaration.
 */
public class AnnotationTypeElementDeclarationVisitor extends
        AbstractAnnotationTypeElementDeclarationVisitor {

  @Override
  public void begin(ModifierNode modifierNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void begin(AnnotationTypeElementRestNode
          annotationTypeElementRestNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public Visitor visit(ModifierNode modifierNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  /**
   * Throws before any Visitor is returned, so nothing below the element rest is reached through
   * this visitor.
   */
  @Override
  public Visitor visit(AnnotationTypeElementRestNode
          annotationTypeElementRestNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void end(ModifierNode modifierNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void
          end(AnnotationTypeElementRestNode annotationTypeElementRestNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }
}
