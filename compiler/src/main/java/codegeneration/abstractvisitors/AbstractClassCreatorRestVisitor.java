/*
 * Re-declares the Visitor callbacks for ArgumentsNode and ClassBodyNode as abstract, so a concrete
 * subclass must implement begin, visit and end for both node types.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.ClassBodyNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractClassCreatorRestVisitor extends Visitor {


    @Override
    public abstract void begin(ArgumentsNode node) throws CompilerException;

    @Override
    public abstract void begin(ClassBodyNode node) throws CompilerException;

    /**
     * An implementation may leave out the throws clause, because an override can declare fewer
     * exceptions than the method it overrides.
     */
    @Override
    public abstract Visitor visit(ArgumentsNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(ClassBodyNode node) throws CompilerException;

    @Override
    public abstract void end(ArgumentsNode node) throws CompilerException;

    @Override
    public abstract void end(ClassBodyNode node) throws CompilerException;

}
