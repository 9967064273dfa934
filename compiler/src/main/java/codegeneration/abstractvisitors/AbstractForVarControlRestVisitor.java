/*
 * Re-declares as abstract the codegeneration.Visitor hooks for ForVariableDeclaratorsRestNode,
 * ExpressionNode and ForUpdateNode, so a concrete subclass must write begin, visit and end for
 * each of the three. All three visit overloads return a codegeneration.Visitor. The class holds no
 * state of its own.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.ForUpdateNode;
import abstractsyntaxtree.ForVariableDeclaratorsRestNode;

/**
 * The ExpressionNode and ForUpdateNode hooks have the same signatures as those in
 * AbstractForControlVisitor.
 */
public abstract class AbstractForVarControlRestVisitor extends codegeneration.Visitor {
    @Override
    public abstract void begin(ForVariableDeclaratorsRestNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(ExpressionNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(ForUpdateNode node) throws exceptions.CompilerException;

    @Override
    public abstract codegeneration.Visitor visit(ForVariableDeclaratorsRestNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(ExpressionNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(ForUpdateNode node) throws exceptions.CompilerException;

    @Override
    public abstract void end(ForVariableDeclaratorsRestNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(ExpressionNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(ForUpdateNode node) throws exceptions.CompilerException;

}
