/*
 * Adds an abstract accessor that returns the type parameter, and re-declares as abstract the
 * begin, visit and end callbacks for NormalClassDeclarationNode and EnumDeclarationNode. A
 * concrete subclass must therefore supply seven methods.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.EnumDeclarationNode;
import abstractsyntaxtree.NormalClassDeclarationNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractClassDeclarationVisitor<T> extends Visitor {

    /**
     * Returns T. For example, a subclass that binds T to String gets a String-typed result at
     * compile time, while erasure makes the return type Object at runtime because T is unbounded.
     */
    public abstract T getClassContainer() throws CompilerException;

    @Override
    public abstract void begin(NormalClassDeclarationNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(NormalClassDeclarationNode node) throws CompilerException;

    @Override
    public abstract void end(NormalClassDeclarationNode node) throws CompilerException;

    @Override
    public abstract void begin(EnumDeclarationNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(EnumDeclarationNode node) throws CompilerException;

    @Override
    public abstract void end(EnumDeclarationNode node) throws CompilerException;
}
