/*
 * Makes the begin, visit and end callbacks for BlockStatementNode abstract, so a concrete subclass
 * must implement these three while inheriting every other callback from Visitor.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.BlockStatementNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractBlockStatementsVisitor extends Visitor {


    @Override
    public abstract void begin(BlockStatementNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(BlockStatementNode node) throws CompilerException;

    @Override
    public abstract void end(BlockStatementNode node) throws CompilerException;

}
