/*
 * Forwards an Expression1 node's Expression2 part to an Expression2Visitor, passing along the same
 * environment, operator deque and hasDup flag, and gives the Expression1 rest part no child
 * visitor.
 */
package codegeneration.javavisitor.expression.expressiontransform;

import abstractsyntaxtree.Expression1RestNode;
import abstractsyntaxtree.Expression2Node;
import abstractsyntaxtree.InfixOpNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractExpression1Visitor;
import codegeneration.environment.ExpressionEnvironment;

import java.util.Deque;

class Expression1Visitor extends AbstractExpression1Visitor
{

  private final ExpressionEnvironment env;
  /**
   * Owned by the caller; this visitor only hands it down, so operators pushed while compiling the
   * operand chain land in the caller's deque.
   */
  private final Deque<InfixOpNode.InfixOps> stack;
  private final boolean hasDup;

  public Expression1Visitor(ExpressionEnvironment env, Deque<InfixOpNode.InfixOps> stack, boolean hasDup)
  {
    this.env      = env;
    this.stack    = stack;
    this.hasDup   = hasDup;
  }
  @Override
  public void begin(Expression2Node node)
  {
  }
  @Override
  public void begin(Expression1RestNode node)
  {
  }
  @Override
  public Visitor visit(Expression2Node node)
  {
    return new Expression2Visitor(env, stack, hasDup);
  }
  @Override
  public Visitor visit(Expression1RestNode node)
  {
    return null;
  }
  @Override
  public void end(Expression2Node node)
  {
  }
  @Override
  public void end(Expression1RestNode node)
  {
  }
}
