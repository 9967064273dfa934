/*
 * Re-declares as abstract the codegeneration.Visitor hooks for Expression1Node and
 * AssignmentOperatorNode, so a concrete subclass must implement all six. Only the Expression1Node
 * visit returns a codegeneration.Visitor; the AssignmentOperatorNode visit is void.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.AssignmentOperatorNode;
import abstractsyntaxtree.Expression1Node;

public abstract class AbstractExpressionVisitor extends codegeneration.Visitor {
    @Override
    public abstract void begin(Expression1Node node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(AssignmentOperatorNode node) throws exceptions.CompilerException;

    @Override
    public abstract codegeneration.Visitor visit(Expression1Node node) throws exceptions.CompilerException;
    @Override
    public abstract void visit(AssignmentOperatorNode node) throws exceptions.CompilerException;

    @Override
    public abstract void end(Expression1Node node) throws exceptions.CompilerException;
    @Override
    public abstract void end(AssignmentOperatorNode node) throws exceptions.CompilerException;

}
