/*
 * Re-declares the begin, visit and end callbacks for CatchClauseNode as abstract, so a concrete
 * subclass must implement them while inheriting every other callback from Visitor.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.CatchClauseNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractCatchesVisitor extends Visitor {


    @Override
    public abstract void begin(CatchClauseNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(CatchClauseNode node) throws CompilerException;

    @Override
    public abstract void end(CatchClauseNode node) throws CompilerException;

}
