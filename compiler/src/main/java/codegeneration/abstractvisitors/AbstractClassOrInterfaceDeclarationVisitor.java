/*
 * Adds an abstract accessor that returns the type parameter, and re-declares as abstract the
 * begin, visit and end callbacks for ModifierNode, ClassDeclarationNode and
 * InterfaceDeclarationNode. A concrete subclass must implement these ten methods before it can be
 * instantiated. Every other callback keeps its Visitor behaviour.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ClassDeclarationNode;
import abstractsyntaxtree.InterfaceDeclarationNode;
import abstractsyntaxtree.ModifierNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

/**
 *
 * @param <T> Represents the type returned by getClassFileContainer().
 */
public abstract class AbstractClassOrInterfaceDeclarationVisitor<T> extends Visitor {

    /**
     * T is unbounded, so it may be any reference type but not a primitive; a subclass that needs a
     * number must use a wrapper type such as Integer.
     */
    public abstract T getClassFileContainer() throws CompilerException;


    @Override
    public abstract void begin(ModifierNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(ModifierNode node) throws CompilerException;

    @Override
    public abstract void end(ModifierNode node) throws CompilerException;

    @Override
    public abstract void begin(ClassDeclarationNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(ClassDeclarationNode node) throws CompilerException;

    @Override
    public abstract void end(ClassDeclarationNode node) throws CompilerException;

    @Override
    public abstract void begin(InterfaceDeclarationNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(InterfaceDeclarationNode node) throws CompilerException;

    @Override
    public abstract void end(InterfaceDeclarationNode node) throws CompilerException;

}
