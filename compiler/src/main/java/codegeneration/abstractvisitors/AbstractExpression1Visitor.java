/*
 * Makes the begin, visit and end hooks for Expression2Node and Expression1RestNode abstract again,
 * so every concrete subclass must handle both node types itself instead of inheriting
 * codegeneration.Visitor's versions. No state is kept.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.Expression1RestNode;
import abstractsyntaxtree.Expression2Node;

/**
 * Both visit overloads return a codegeneration.Visitor.
 */
public abstract class AbstractExpression1Visitor extends codegeneration.Visitor {
    @Override
    public abstract void begin(Expression2Node node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(Expression1RestNode node) throws exceptions.CompilerException;

    @Override
    public abstract codegeneration.Visitor visit(Expression2Node node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(Expression1RestNode node) throws exceptions.CompilerException;

    @Override
    public abstract void end(Expression2Node node) throws exceptions.CompilerException;
    @Override
    public abstract void end(Expression1RestNode node) throws exceptions.CompilerException;

}
