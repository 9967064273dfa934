/*
 * Requires subclasses to implement begin, visit and end for ElementValuesNode. These are the only
 * members, each an abstract redeclaration of a Visitor method with the same signature.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ElementValuesNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractElementValueArrayInitializerVisitor extends Visitor {
    @Override
    public abstract void begin(ElementValuesNode elementValuesNode) throws CompilerException;

    @Override
    public abstract Visitor visit(ElementValuesNode elementValuesNode) throws CompilerException;

    @Override
    public abstract void end(ElementValuesNode elementValuesNode) throws CompilerException;
}
