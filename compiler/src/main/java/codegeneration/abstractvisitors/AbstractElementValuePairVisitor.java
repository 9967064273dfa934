/*
 * Forces any concrete subclass to implement begin, visit and end for ElementValueNode.
 * AbstractElementValuesVisitor declares the identical three, but the two classes are separate.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ElementValueNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractElementValuePairVisitor extends Visitor {
    @Override
    public abstract void begin(ElementValueNode elementValueNode) throws CompilerException;

    @Override
    public abstract Visitor visit(ElementValueNode elementValueNode) throws CompilerException;

    @Override
    public abstract void end(ElementValueNode elementValueNode) throws CompilerException;
}
