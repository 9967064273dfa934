/*
 * Obliges subclasses to implement begin, visit and end for ElementValueNode, the same three
 * signatures that AbstractElementValuePairVisitor declares. Visit returns a Visitor.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ElementValueNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractElementValuesVisitor extends Visitor {
    @Override
    public abstract void begin(ElementValueNode elementValueNode) throws CompilerException;

    @Override
    public abstract Visitor visit(ElementValueNode elementValueNode) throws CompilerException;

    @Override
    public abstract void end(ElementValueNode elementValueNode) throws CompilerException;
}
