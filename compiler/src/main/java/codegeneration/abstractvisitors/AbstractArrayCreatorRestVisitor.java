/*
 * Re-declares the Visitor callbacks for ArrayInitializerNode and ExpressionNode as abstract, so a
 * concrete subclass must implement begin, visit and end for both, six methods in all.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ArrayInitializerNode;
import abstractsyntaxtree.ExpressionNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractArrayCreatorRestVisitor extends Visitor {


    @Override
    public abstract void begin(ArrayInitializerNode node) throws CompilerException;

    @Override
    public abstract void begin(ExpressionNode node) throws CompilerException;

    /**
     * The two visit overloads are separate methods, and which one runs depends on the argument's
     * compile-time type, not its runtime class.
     */
    @Override
    public abstract Visitor visit(ArrayInitializerNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(ExpressionNode node) throws CompilerException;

    @Override
    public abstract void end(ArrayInitializerNode node) throws CompilerException;

    @Override
    public abstract void end(ExpressionNode node) throws CompilerException;

}
