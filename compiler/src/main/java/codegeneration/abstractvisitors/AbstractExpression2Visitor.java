/*
 * Re-declares the codegeneration.Visitor hooks for Expression3Node and Expression2RestNode as
 * abstract, so a concrete subclass must write begin, visit and end for each of the two. Both visit
 * overloads return a codegeneration.Visitor, and the class itself keeps no state.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.Expression2RestNode;
import abstractsyntaxtree.Expression3Node;

public abstract class AbstractExpression2Visitor extends codegeneration.Visitor {
    @Override
    public abstract void begin(Expression3Node node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(Expression2RestNode node) throws exceptions.CompilerException;

    @Override
    public abstract codegeneration.Visitor visit(Expression3Node node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(Expression2RestNode node) throws exceptions.CompilerException;

    @Override
    public abstract void end(Expression3Node node) throws exceptions.CompilerException;
    @Override
    public abstract void end(Expression2RestNode node) throws exceptions.CompilerException;

}
