/*
 * Declares begin, visit and end for ElementValuePairNode abstract, so each concrete subclass
 * supplies all three. Visit returns a Visitor, and the other two return nothing.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ElementValuePairNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractElementValuePairsVisitor extends Visitor {
    @Override
    public abstract void begin(ElementValuePairNode elementValuePairNode) throws CompilerException;

    @Override
    public abstract Visitor visit(ElementValuePairNode elementValuePairNode) throws CompilerException;

    @Override
    public abstract void end(ElementValuePairNode elementValuePairNode) throws CompilerException;
}
