/*
 * Requires begin, visit and end for BlockNode and ParExpressionNode, six abstract methods in all,
 * with visit returning a Visitor for each. The class declares no order between the two node kinds,
 * so any order comes from the caller.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.ParExpressionNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractDoStatementVisitor extends Visitor {
    @Override
    public abstract void begin(BlockNode blockNode) throws CompilerException;

    @Override
    public abstract void begin(ParExpressionNode parExpressionNode) throws CompilerException;

    @Override
    public abstract Visitor visit(BlockNode blockNode) throws CompilerException;

    @Override
    public abstract Visitor visit(ParExpressionNode parExpressionNode) throws CompilerException;

    @Override
    public abstract void end(BlockNode blockNode) throws CompilerException;

    @Override
    public abstract void end(ParExpressionNode parExpressionNode) throws CompilerException;
}
