/*
 * Forces concrete subclasses to implement the begin, visit and end hooks for BlockNode, the only
 * node type this abstract visitor re-declares from codegeneration.Visitor.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.BlockNode;

public abstract class AbstractFinallyVisitor extends codegeneration.Visitor {
    @Override
    public abstract void begin(BlockNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(BlockNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(BlockNode node) throws exceptions.CompilerException;

}
