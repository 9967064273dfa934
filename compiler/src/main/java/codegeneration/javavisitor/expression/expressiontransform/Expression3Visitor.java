/*
 * Compiles a primary-level expression: this or super loads the receiver, a plain identifier is
 * checked against the file's fields, and selectors, infix tails and an assignment's right-hand
 * side go to child visitors. Expression3, Expression1Rest and Et1 nodes return this visitor
 * itself, so nested parts share its state. The infix tail reuses the caller's operator deque,
 * while the right-hand side gets its own. Compile errors print a stack trace and end the process.
 */
package codegeneration.javavisitor.expression.expressiontransform;

import abstractsyntaxtree.AssignmentOperatorNode;
import abstractsyntaxtree.Et1Node;
import abstractsyntaxtree.Expression1Node;
import abstractsyntaxtree.Expression1RestNode;
import abstractsyntaxtree.Expression2RestNode;
import abstractsyntaxtree.Expression3Node;
import abstractsyntaxtree.InfixOpNode;
import abstractsyntaxtree.PostfixOpNode;
import abstractsyntaxtree.PrefixOpNode;
import abstractsyntaxtree.PrimaryNode;
import abstractsyntaxtree.SelectorNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractExpression3Visitor;
import codegeneration.environment.ExpressionEnvironment;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.Deque;
import java.util.LinkedList;

import symbol.FieldTypeResolver;
import symbol.LocalEntry;

import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.fields.FieldInfo;
import dortetia.runtime.exceptions.ResolveException;

public class Expression3Visitor extends AbstractExpression3Visitor
{

  private final ExpressionEnvironment env;
  private final Deque<InfixOpNode.InfixOps> stack;
  /**
   * Set in begin(SelectorNode) and returned by visit(SelectorNode), so begin must run first or
   * visit returns null or an earlier selector's visitor.
   */
  private SelectorVisitor selectorVisitor;

  /**
   * Filled by visit(AssignmentOperatorNode) together with exp1Symbol; null means no assignment
   * operator has been visited.
   */
  private AssignmentOperatorNode.Operators operator = null;

  /**
   * exp1Stack and exp1Env are set in visit(Expression1Node) for the right-hand side; exp1Env is
   * the same object as env.
   */
  private Deque<InfixOpNode.InfixOps> exp1Stack;
  private ExpressionEnvironment exp1Env;
  private final boolean hasDup;
  private AssignmentOperatorNode exp1Symbol;
  private final ExpressionType expressionCallerType;

  public static enum ExpressionType
  {
    RVALUE, LVALUE
  }

  public Expression3Visitor(ExpressionEnvironment env, Deque<InfixOpNode.InfixOps> stack, boolean hasDup)
  {
    this.env      = env;
    this.stack    = stack;
    this.expressionCallerType     = ExpressionType.LVALUE;
    this.hasDup   = hasDup;
    
  }
  /**
   * Unlike the three-argument constructor, this one writes the caller type into
   * env.expressionType, so a nested visitor built on the same env overwrites what outer visitors
   * see, as happens through Expression2Visitor under visit(Expression1Node).
   */
  public Expression3Visitor(ExpressionType callerType, ExpressionEnvironment env, Deque<InfixOpNode.InfixOps> stack, boolean hasDup)
  {
    this.env      = env;
    this.stack    = stack;
    this.expressionCallerType     = callerType;
    this.env.expressionType = expressionCallerType;
    this.hasDup   = hasDup;
  }
  @Override
  public void begin(PrefixOpNode node)
  {
  }
  @Override
  public void begin(Expression3Node node)
  {
  }
  @Override
  public void begin(PrimaryNode node)
  {
    try {
      // Slot 0 of an instance method's locals holds this, so ALoad(0) pushes the receiver for both
      // this and super; a static method has no receiver there, which is why the static check comes
      // first.
      if (node.isThis() || node.isSuper()) {
        if (env.staticContext()) {
          throw new CompilerException("Not possible access in static-context", node.getSymbol());
        }
        env.insertCode(new ALoad(0));
        env.setResultType(env.getClassName());
        return;
      } else {
        String ident  = node.getIdentifier();
        // A null identifier skips the check entirely, so such a primary emits nothing in this
        // method.
        if (ident != null) {
          // local variables are not looked up yet
          LocalEntry entry = null;
          if (entry == null) {
            // try to find a field with the identifier.
            FieldInfo field = FieldTypeResolver.find(env.getFile(), ident);
            // neither a field nor a resolvable class name
            if (field == null && (node.getIdentifierList() == null || node.getIdentifierList().isEmpty())) {
              throw new CompilerException("Local or field variable " + ident + " not found", node.getSymbol());
            }
          }
        }
      }
    } catch (ByteCodeException | CompilerException | ResolveException | IOException e) {
      // Every listed exception, IOException included, is fatal: the trace goes to standard error
      // and the process exits with -1.
      e.printStackTrace(System.err);
      System.exit(-1);
    }

  }
  @Override
  public void begin(SelectorNode node)
  {
    this.selectorVisitor = new SelectorVisitor(node.getIdentifier(), env);
  }
  @Override
  public void begin(PostfixOpNode node)
  {
  }
  @Override
  public void begin(Expression2RestNode node)
  {
  }
  @Override
  public void begin(Expression1RestNode node)
  {
  }
  @Override
  public void begin(AssignmentOperatorNode node)
  {
  }
  @Override
  public void begin(Expression1Node node)
  {
  }
  @Override
  public void begin(Et1Node node)
  {
  }
  @Override
  public void visit(PrefixOpNode node)
  {
  }
  @Override
  public Visitor visit(Expression3Node node)
  {
    return this;
  }
  @Override
  public Visitor visit(PrimaryNode node)
  {
    return new PrimaryVisitor(env);
  }
  @Override
  public Visitor visit(SelectorNode node)
  {
    return selectorVisitor;
  }
  @Override
  public void visit(PostfixOpNode node)
  {
  }
  @Override
  public Visitor visit(Expression2RestNode node)
  {
    return new Expression2RestVisitor(env, stack);
  }
  @Override
  public Visitor visit(Expression1RestNode node)
  {
    return this;
  }
  @Override
  public void visit(AssignmentOperatorNode node)
  {
    operator = node.getOperator();
    exp1Symbol = node;
  }
  @Override
  public Visitor visit(Expression1Node node)
  {
    // A fresh deque keeps the right-hand side's pending operators separate from the left side's;
    // hasDup is passed as true.
    exp1Stack = new LinkedList();
    exp1Env = env;
    return new Expression1Visitor(exp1Env, exp1Stack, true);
  }
  @Override
  public Visitor visit(Et1Node node)
  {
    return this;
  }
  @Override
  public void end(PrefixOpNode node)
  {
  }
  @Override
  public void end(Expression3Node node)
  {
  }
  @Override
  public void end(PrimaryNode node)
  {
  }
  @Override
  public void end(SelectorNode node)
  {
  }
  @Override
  public void end(PostfixOpNode node)
  {
  }
  @Override
  public void end(Expression2RestNode node)
  {
  }
  @Override
  public void end(Expression1RestNode node)
  {
  }
  @Override
  public void end(AssignmentOperatorNode node)
  {
  }
  @Override
  public void end(Expression1Node node)
  {
  }
  @Override
  public void end(Et1Node node)
  {
  }
}
