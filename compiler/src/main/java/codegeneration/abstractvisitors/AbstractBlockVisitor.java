/*
 * Makes concrete subclasses implement begin, visit and end for BlockStatementsNode by re-declaring
 * them abstract. Callbacks for other node types keep the behaviour Visitor gives them.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.BlockStatementsNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractBlockVisitor extends Visitor {


    @Override
    public abstract void begin(BlockStatementsNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(BlockStatementsNode node) throws CompilerException;

    @Override
    public abstract void end(BlockStatementsNode node) throws CompilerException;

}
