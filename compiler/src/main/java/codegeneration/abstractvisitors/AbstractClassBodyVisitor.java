/*
 * Makes concrete subclasses implement begin, visit and end for ClassBodyDeclarationNode by
 * re-declaring those inherited Visitor callbacks abstract. Every other callback is inherited as
 * is.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ClassBodyDeclarationNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractClassBodyVisitor extends Visitor {


    @Override
    public abstract void begin(ClassBodyDeclarationNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(ClassBodyDeclarationNode node) throws CompilerException;

    @Override
    public abstract void end(ClassBodyDeclarationNode node) throws CompilerException;

}
