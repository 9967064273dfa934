/*
 * Makes the begin, visit and end callbacks abstract for six node types: a type node, an annotation
 * method-or-constant rest, and the class, interface, enum and annotation-type declarations. A
 * concrete subclass must implement all eighteen methods before it can be instantiated. Callbacks
 * for any other node type keep the behaviour inherited from Visitor.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.AnnotationMethodOrConstantRestNode;
import abstractsyntaxtree.AnnotationTypeDeclarationNode;
import abstractsyntaxtree.ClassDeclarationNode;
import abstractsyntaxtree.EnumDeclarationNode;
import abstractsyntaxtree.InterfaceDeclarationNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

/**
 * Each method here is abstract, so an implementation cannot hand off to the Visitor version
 * through super and has to provide its full behaviour.
 */
public abstract class AbstractAnnotationTypeElementRestVisitor extends Visitor {


    @Override
    public abstract void begin(TypeNode node) throws CompilerException;

    @Override
    public abstract void begin(AnnotationMethodOrConstantRestNode node) throws CompilerException;

    @Override
    public abstract void begin(ClassDeclarationNode node) throws CompilerException;

    @Override
    public abstract void begin(InterfaceDeclarationNode node) throws CompilerException;

    @Override
    public abstract void begin(EnumDeclarationNode node) throws CompilerException;

    @Override
    public abstract void begin(AnnotationTypeDeclarationNode node) throws CompilerException;

    /**
     * Overloads are resolved by the argument's compile-time type, so a node held under a wider
     * static type does not reach these methods unless it is cast.
     */
    @Override
    public abstract Visitor visit(TypeNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(AnnotationMethodOrConstantRestNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(ClassDeclarationNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(InterfaceDeclarationNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(EnumDeclarationNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(AnnotationTypeDeclarationNode node) throws CompilerException;

    @Override
    public abstract void end(TypeNode node) throws CompilerException;

    @Override
    public abstract void end(AnnotationMethodOrConstantRestNode node) throws CompilerException;

    @Override
    public abstract void end(ClassDeclarationNode node) throws CompilerException;

    @Override
    public abstract void end(InterfaceDeclarationNode node) throws CompilerException;

    @Override
    public abstract void end(EnumDeclarationNode node) throws CompilerException;

    @Override
    public abstract void end(AnnotationTypeDeclarationNode node) throws CompilerException;

}
