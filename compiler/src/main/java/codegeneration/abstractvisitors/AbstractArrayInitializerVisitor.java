/*
 * Makes begin, visit and end for VariableInitializerNode abstract, so only a subclass that
 * implements all three can be instantiated. Callbacks for other node types come from Visitor
 * unchanged.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.VariableInitializerNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractArrayInitializerVisitor extends Visitor {


    @Override
    public abstract void begin(VariableInitializerNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(VariableInitializerNode node) throws CompilerException;

    @Override
    public abstract void end(VariableInitializerNode node) throws CompilerException;

}
