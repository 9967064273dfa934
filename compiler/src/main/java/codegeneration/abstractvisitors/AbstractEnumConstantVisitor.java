/*
 * Requires begin, visit and end implementations for AnnotationsNode, ArgumentsNode and
 * ClassBodyNode, nine abstract methods in all. AbstractCompilationUnitHelperVisitor also declares
 * AnnotationsNode hooks with the same signatures as abstract, but the two share them only through
 * Visitor, not through inheritance between them.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.AnnotationsNode;
import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.ClassBodyNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractEnumConstantVisitor extends Visitor {
    @Override
    public abstract void begin(AnnotationsNode annotationsNode) throws CompilerException;

    @Override
    public abstract void begin(ArgumentsNode argumentsNode) throws CompilerException;

    @Override
    public abstract void begin(ClassBodyNode classBodyNode) throws CompilerException;

    /**
     * Each visit returns a Visitor, while begin and end return nothing.
     */
    @Override
    public abstract Visitor visit(AnnotationsNode annotationsNode) throws CompilerException;

    @Override
    public abstract Visitor visit(ArgumentsNode argumentsNode) throws CompilerException;

    @Override
    public abstract Visitor visit(ClassBodyNode classBodyNode) throws CompilerException;

    @Override
    public abstract void end(AnnotationsNode annotationsNode) throws CompilerException;

    @Override
    public abstract void end(ArgumentsNode argumentsNode) throws CompilerException;

    @Override
    public abstract void end(ClassBodyNode classBodyNode) throws CompilerException;
}
