/*
 * Requires concrete subclasses to implement begin, visit and end for Expression3Node, InfixOpNode
 * and TypeNode by re-declaring the inherited codegeneration.Visitor overloads as abstract. The
 * class has no fields or logic.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.Expression3Node;
import abstractsyntaxtree.InfixOpNode;
import abstractsyntaxtree.TypeNode;

public abstract class AbstractExpression2RestVisitor extends codegeneration.Visitor {
    @Override
    public abstract void begin(Expression3Node node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(InfixOpNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(TypeNode node) throws exceptions.CompilerException;

    @Override
    public abstract codegeneration.Visitor visit(Expression3Node node) throws exceptions.CompilerException;
    /**
     * Unlike the Expression3Node and TypeNode overloads, visit for InfixOpNode is void, so it
     * hands no visitor back to its caller.
     */
    @Override
    public abstract void visit(InfixOpNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(TypeNode node) throws exceptions.CompilerException;

    @Override
    public abstract void end(Expression3Node node) throws exceptions.CompilerException;
    @Override
    public abstract void end(InfixOpNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(TypeNode node) throws exceptions.CompilerException;

}
