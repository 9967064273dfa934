/*
 * Lists the abstract hooks for four child kinds, NonWildcardTypeArgumentsNode, CreatedNameNode,
 * ClassCreatorRestNode and ArrayCreatorRestNode: begin, visit and end for each, twelve methods
 * that a concrete subclass must all implement. Each visit returns a Visitor and every method may
 * throw CompilerException, so a failure in any one stops the caller unless it catches the
 * exception.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ArrayCreatorRestNode;
import abstractsyntaxtree.ClassCreatorRestNode;
import abstractsyntaxtree.CreatedNameNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractCreatorVisitor extends Visitor {
    @Override
    public abstract void begin(NonWildcardTypeArgumentsNode nonWildcardTypeArgumentsNode) throws CompilerException;

    @Override
    public abstract void begin(CreatedNameNode createdNameNode) throws CompilerException;

    @Override
    public abstract void begin(ClassCreatorRestNode classCreatorRestNode) throws CompilerException;

    @Override
    public abstract void begin(ArrayCreatorRestNode arrayCreatorRestNode) throws CompilerException;

    /**
     * The visit methods are overloaded on the node class, so the one invoked is chosen at compile
     * time from the argument's declared type, not its runtime class.
     */
    @Override
    public abstract Visitor visit(NonWildcardTypeArgumentsNode nonWildcardTypeArgumentsNode) throws CompilerException;

    @Override
    public abstract Visitor visit(CreatedNameNode createdNameNode) throws CompilerException;

    @Override
    public abstract Visitor visit(ClassCreatorRestNode classCreatorRestNode) throws CompilerException;

    @Override
    public abstract Visitor visit(ArrayCreatorRestNode arrayCreatorRestNode) throws CompilerException;

    @Override
    public abstract void end(NonWildcardTypeArgumentsNode nonWildcardTypeArgumentsNode) throws CompilerException;

    @Override
    public abstract void end(CreatedNameNode createdNameNode) throws CompilerException;

    @Override
    public abstract void end(ClassCreatorRestNode classCreatorRestNode) throws CompilerException;

    @Override
    public abstract void end(ArrayCreatorRestNode arrayCreatorRestNode) throws CompilerException;
}
