/*
 * Makes the three Visitor callbacks for ElementValueNode abstract, so a concrete subclass must
 * implement begin, visit and end for that node and inherits the rest of Visitor.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ElementValueNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractAnnotationMethodRestVisitor extends Visitor {


    @Override
    public abstract void begin(ElementValueNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(ElementValueNode node) throws CompilerException;

    @Override
    public abstract void end(ElementValueNode node) throws CompilerException;

}
