/*
 * Re-declares as abstract the begin, visit and end callbacks for five node types: a closure
 * environment, a closure return, formal parameters, arguments and a block. A concrete subclass
 * must implement all fifteen before it can be instantiated. Other callbacks keep the behaviour
 * inherited from Visitor.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.ClosureEnvNode;
import abstractsyntaxtree.ClosureReturnNode;
import abstractsyntaxtree.FormalParametersNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractClosureCreatorVisitor extends Visitor {


    @Override
    public abstract void begin(ClosureEnvNode node) throws CompilerException;

    @Override
    public abstract void begin(ClosureReturnNode node) throws CompilerException;

    @Override
    public abstract void begin(FormalParametersNode node) throws CompilerException;

    @Override
    public abstract void begin(ArgumentsNode node) throws CompilerException;

    /**
     * The implementation picks which Visitor each visit overload returns; this declaration fixes
     * only the static return type.
     */
    @Override
    public abstract Visitor visit(ClosureEnvNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(ClosureReturnNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(FormalParametersNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(ArgumentsNode node) throws CompilerException;

    @Override
    public abstract void end(ClosureEnvNode node) throws CompilerException;

    @Override
    public abstract void end(ClosureReturnNode node) throws CompilerException;

    @Override
    public abstract void end(FormalParametersNode node) throws CompilerException;

    @Override
    public abstract void end(ArgumentsNode node) throws CompilerException;

    /**
     * The BlockNode callbacks come after the other groups but are ordinary overloads, so where
     * they sit has no effect on which method runs.
     */
    @Override
    public abstract void begin(BlockNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(BlockNode node) throws CompilerException;

    @Override
    public abstract void end(BlockNode node) throws CompilerException;

}
