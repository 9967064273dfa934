/*
 * Re-declares the begin, visit and end callbacks for AnnotationNode as abstract, so a concrete
 * subclass must implement these three on top of whatever Visitor already supplies.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.AnnotationNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractAnnotationsVisitor extends Visitor {


    @Override
    public abstract void begin(AnnotationNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(AnnotationNode node) throws CompilerException;

    @Override
    public abstract void end(AnnotationNode node) throws CompilerException;

}
