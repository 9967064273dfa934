/*
 * Handles the six child node kinds an annotation type element rest can hold: a type, an annotation
 * method-or-constant rest, and nested class, interface, enum and annotation type declarations.
 * Each kind has its own begin, visit and end override, eighteen in all, and every one throws
 * UnsupportedOperationException. Because the exception is unchecked it passes up to whatever
 * dispatched the node, so no kind of child is processed by this visitor.
 */
package codegeneration.javavisitor.annotation;

import abstractsyntaxtree.AnnotationMethodOrConstantRestNode;
import abstractsyntaxtree.AnnotationTypeDeclarationNode;
import abstractsyntaxtree.ClassDeclarationNode;
import abstractsyntaxtree.EnumDeclarationNode;
import abstractsyntaxtree.InterfaceDeclarationNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractAnnotationTypeElementRestVisitor;

/**
 * Visitor for a node of the type: annotationTypeElementRest.
 */
public class AnnotationTypeElementRestVisitor extends AbstractAnnotationTypeElementRestVisitor {

  @Override
  public void begin(TypeNode typeNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  /**
   * Throws for the method-or-constant rest just as for the type, so neither the element's type nor
   * its rest is handled.
   */
  @Override
  public void
          begin(AnnotationMethodOrConstantRestNode annotationMethodOrConstantRestNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  /**
   * The four nested declaration kinds, class here through annotation type below, each throw the
   * same exception in begin.
   */
  @Override
  public void begin(ClassDeclarationNode classDeclarationNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void begin(InterfaceDeclarationNode interfaceDeclarationNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void begin(EnumDeclarationNode enumDeclarationNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void
          begin(AnnotationTypeDeclarationNode annotationTypeDeclarationNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  /**
   * Every visit override throws instead of returning a Visitor, so no child visitor is handed back
   * for any of the six kinds.
   */
  @Override
  public Visitor visit(TypeNode typeNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public Visitor
          visit(AnnotationMethodOrConstantRestNode annotationMethodOrConstantRestNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public Visitor visit(ClassDeclarationNode classDeclarationNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public Visitor visit(InterfaceDeclarationNode interfaceDeclarationNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public Visitor visit(EnumDeclarationNode enumDeclarationNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public Visitor visit(AnnotationTypeDeclarationNode
          annotationTypeDeclarationNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  /**
   * The end overrides throw as well, so an end call for any kind raises the exception on its own.
   */
  @Override
  public void end(TypeNode typeNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void
          end(AnnotationMethodOrConstantRestNode annotationMethodOrConstantRestNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void end(ClassDeclarationNode classDeclarationNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void end(InterfaceDeclarationNode interfaceDeclarationNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void end(EnumDeclarationNode enumDeclarationNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void end(AnnotationTypeDeclarationNode annotationTypeDeclarationNode) {
    throw new UnsupportedOperationException("Not supported yet.");
  }
}
