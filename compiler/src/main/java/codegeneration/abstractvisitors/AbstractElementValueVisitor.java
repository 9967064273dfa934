/*
 * Requires begin, visit and end implementations for three child kinds, AnnotationNode,
 * Expression1Node and ElementValueArrayInitializerNode, nine abstract methods in all. Since each
 * redeclares a Visitor method as abstract, a concrete subclass cannot inherit a body for any of
 * them, and each visit must return a Visitor.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.AnnotationNode;
import abstractsyntaxtree.ElementValueArrayInitializerNode;
import abstractsyntaxtree.Expression1Node;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractElementValueVisitor extends Visitor {
    @Override
    public abstract void begin(AnnotationNode annotationNode) throws CompilerException;

    @Override
    public abstract void begin(Expression1Node expression1Node) throws CompilerException;

    @Override
    public abstract void begin(ElementValueArrayInitializerNode elementValueArrayInitializerNode) throws CompilerException;

    /**
     * The three visit overloads differ only in parameter type, so the compile-time type of the
     * argument picks which one runs.
     */
    @Override
    public abstract Visitor visit(AnnotationNode annotationNode) throws CompilerException;

    @Override
    public abstract Visitor visit(Expression1Node expression1Node) throws CompilerException;

    @Override
    public abstract Visitor visit(ElementValueArrayInitializerNode elementValueArrayInitializerNode) throws CompilerException;

    @Override
    public abstract void end(AnnotationNode annotationNode) throws CompilerException;

    @Override
    public abstract void end(Expression1Node expression1Node) throws CompilerException;

    @Override
    public abstract void end(ElementValueArrayInitializerNode elementValueArrayInitializerNode) throws CompilerException;
}
