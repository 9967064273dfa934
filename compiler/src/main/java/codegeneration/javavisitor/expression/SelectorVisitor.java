/*
 * Defines a selector-level visitor whose callbacks for argument lists, explicit generic
 * invocations, super suffixes, non-wildcard type arguments, inner creators and expressions all
 * throw UnsupportedOperationException. Any traversal that hands one of these child nodes to this
 * visitor therefore ends with that runtime exception, whichever of the begin, visit or end
 * callbacks reaches it first.
 */
package codegeneration.javavisitor.expression;

import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.ExplicitGenericInvocationNode;
import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.InnerCreatorNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsNode;
import abstractsyntaxtree.SuperSuffixNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractSelectorVisitor;

/**
 * The expressiontransform visitors return null or a child visitor for nodes they do not handle,
 * but this one gives no result for any node kind: every override throws.
 */
public class SelectorVisitor extends AbstractSelectorVisitor
{

  /**
   * Each begin override, like the visit and end overrides below, throws unconditionally without
   * touching the node, so a null node gives the same exception.
   */
  @Override
  public void begin(ArgumentsNode node)
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void begin(ExplicitGenericInvocationNode node)
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void begin(SuperSuffixNode node)
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void begin(NonWildcardTypeArgumentsNode node)
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void begin(InnerCreatorNode node)
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void begin(ExpressionNode node)
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  /**
   * The visit overrides declare a Visitor return for descending into the child, but none returns
   * one; the caller receives the exception instead of a child visitor.
   */
  @Override
  public Visitor visit(ArgumentsNode node)
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public Visitor visit(ExplicitGenericInvocationNode node)
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public Visitor visit(SuperSuffixNode node)
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public Visitor visit(NonWildcardTypeArgumentsNode node)
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public Visitor visit(InnerCreatorNode node)
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public Visitor visit(ExpressionNode node)
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void end(ArgumentsNode node)
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void end(ExplicitGenericInvocationNode node)
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void end(SuperSuffixNode node)
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void end(NonWildcardTypeArgumentsNode node)
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void end(InnerCreatorNode node)
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void end(ExpressionNode node)
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }
}
