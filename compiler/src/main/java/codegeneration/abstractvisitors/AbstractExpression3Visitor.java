/*
 * Re-declares as abstract the begin, visit and end overloads of codegeneration.Visitor for ten
 * node types, making any concrete subclass implement all thirty instead of relying on inherited
 * bodies. It holds no fields and no logic, and the static type of the node passed in picks the
 * overload at compile time. Seven of the visit overloads return a codegeneration.Visitor, while
 * those for PrefixOpNode, PostfixOpNode and AssignmentOperatorNode are void.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.AssignmentOperatorNode;
import abstractsyntaxtree.Et1Node;
import abstractsyntaxtree.Expression1Node;
import abstractsyntaxtree.Expression1RestNode;
import abstractsyntaxtree.Expression2RestNode;
import abstractsyntaxtree.Expression3Node;
import abstractsyntaxtree.PostfixOpNode;
import abstractsyntaxtree.PrefixOpNode;
import abstractsyntaxtree.PrimaryNode;
import abstractsyntaxtree.SelectorNode;

/**
 * The six node types from Expression3Node onward, leaving out the primary, selector and prefix or
 * postfix operators, are exactly the set declared abstract in AbstractEt1Visitor, with the same
 * signatures and return types.
 */
public abstract class AbstractExpression3Visitor extends codegeneration.Visitor {
    @Override
    public abstract void begin(PrefixOpNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(Expression3Node node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(PrimaryNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(SelectorNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(PostfixOpNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(Expression2RestNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(Expression1RestNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(AssignmentOperatorNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(Expression1Node node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(Et1Node node) throws exceptions.CompilerException;

    /**
     * Void, like the PostfixOpNode and AssignmentOperatorNode overloads, so these three
     * operator-node visits give the caller no visitor back.
     */
    @Override
    public abstract void visit(PrefixOpNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(Expression3Node node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(PrimaryNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(SelectorNode node) throws exceptions.CompilerException;
    @Override
    public abstract void visit(PostfixOpNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(Expression2RestNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(Expression1RestNode node) throws exceptions.CompilerException;
    @Override
    public abstract void visit(AssignmentOperatorNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(Expression1Node node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(Et1Node node) throws exceptions.CompilerException;

    /**
     * A subclass that implements only some of these thirty overloads must remain abstract, or the
     * compiler rejects it.
     */
    @Override
    public abstract void end(PrefixOpNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(Expression3Node node) throws exceptions.CompilerException;
    @Override
    public abstract void end(PrimaryNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(SelectorNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(PostfixOpNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(Expression2RestNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(Expression1RestNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(AssignmentOperatorNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(Expression1Node node) throws exceptions.CompilerException;
    @Override
    public abstract void end(Et1Node node) throws exceptions.CompilerException;

}
