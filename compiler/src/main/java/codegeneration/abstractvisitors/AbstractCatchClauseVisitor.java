/*
 * Makes the begin, visit and end callbacks abstract for VariableModifierNode, CatchTypeNode and
 * BlockNode, so a concrete subclass must implement all nine. Callbacks for other node types come
 * from Visitor unchanged.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.CatchTypeNode;
import abstractsyntaxtree.VariableModifierNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractCatchClauseVisitor extends Visitor {


    @Override
    public abstract void begin(VariableModifierNode node) throws CompilerException;

    @Override
    public abstract void begin(CatchTypeNode node) throws CompilerException;

    @Override
    public abstract void begin(BlockNode node) throws CompilerException;

    /**
     * Because these methods are re-declared abstract, an implementation cannot call them through
     * super, so each one must carry the whole behaviour.
     */
    @Override
    public abstract Visitor visit(VariableModifierNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(CatchTypeNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(BlockNode node) throws CompilerException;

    @Override
    public abstract void end(VariableModifierNode node) throws CompilerException;

    @Override
    public abstract void end(CatchTypeNode node) throws CompilerException;

    @Override
    public abstract void end(BlockNode node) throws CompilerException;

}
