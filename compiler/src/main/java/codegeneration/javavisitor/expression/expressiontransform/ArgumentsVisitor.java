/*
 * Routes each argument expression of a call or creator to an ExpressionVisitor that compiles into
 * the enclosing expression environment.
 */
package codegeneration.javavisitor.expression.expressiontransform;

import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.InfixOpNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractArgumentsVisitor;
import codegeneration.environment.ExpressionEnvironment;

import exceptions.CompilerException;

import java.util.Deque;
import java.util.LinkedList;

class ArgumentsVisitor extends AbstractArgumentsVisitor
{

  private final ExpressionEnvironment env;
  /**
   * Starts equal to env and is never reassigned in this class, so argument code goes to the same
   * environment.
   */
  private ExpressionEnvironment argEnv;
  private Deque<InfixOpNode.InfixOps> stack; 

  public ArgumentsVisitor(ExpressionEnvironment env)
  {
    this.env = env;
    this.argEnv = env;
  }

  @Override
  public void begin(ExpressionNode node)
  {
    // A fresh deque per argument keeps pending operators of one argument from leaking into the
    // next.
    stack = new LinkedList();
  }

  @Override
  public Visitor visit(ExpressionNode node)
  {
    return new ExpressionVisitor(argEnv, stack, true);
  }

  @Override
  public void end(ExpressionNode node) throws CompilerException
  {
  }
}
