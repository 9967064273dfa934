/*
 * Handles only the argument list that can follow a super suffix, and each of its begin, visit and
 * end callbacks for that ArgumentsNode throws UnsupportedOperationException.
 */
package codegeneration.javavisitor.expression;

import abstractsyntaxtree.ArgumentsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractSuperSuffixVisitor;

public class SuperSuffixVisitor extends AbstractSuperSuffixVisitor
{

  @Override
  public void begin(ArgumentsNode node)
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public Visitor visit(ArgumentsNode node)
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void end(ArgumentsNode node)
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }

}
