/*
 * Requires subclasses to implement begin, visit and end for VariableInitializerNode. These three
 * abstract redeclarations of Visitor methods are the only members, and visit must return a
 * Visitor.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.VariableInitializerNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractConstantDeclaratorRestVisitor extends Visitor {
    @Override
    public abstract void begin(VariableInitializerNode variableInitializerNode) throws CompilerException;

    @Override
    public abstract Visitor visit(VariableInitializerNode variableInitializerNode) throws CompilerException;

    @Override
    public abstract void end(VariableInitializerNode variableInitializerNode) throws CompilerException;
}
