/*
 * Makes concrete subclasses implement begin, visit and end for both AnnotationMethodRestNode and
 * ConstantDeclaratorsRestNode by re-declaring those inherited Visitor overloads abstract. All
 * other node types keep the behaviour Visitor gives them.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.AnnotationMethodRestNode;
import abstractsyntaxtree.ConstantDeclaratorsRestNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractAnnotationMethodOrConstantRestVisitor extends Visitor {


    @Override
    public abstract void begin(AnnotationMethodRestNode node) throws CompilerException;

    @Override
    public abstract void begin(ConstantDeclaratorsRestNode node) throws CompilerException;

    /**
     * Java picks an overload by the argument's compile-time type, so only a caller holding one of
     * these two node types reaches these methods.
     */
    @Override
    public abstract Visitor visit(AnnotationMethodRestNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(ConstantDeclaratorsRestNode node) throws CompilerException;

    @Override
    public abstract void end(AnnotationMethodRestNode node) throws CompilerException;

    @Override
    public abstract void end(ConstantDeclaratorsRestNode node) throws CompilerException;

}
