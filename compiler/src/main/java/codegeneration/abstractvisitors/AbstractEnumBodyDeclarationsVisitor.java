/*
 * Declares begin, visit and end for ClassBodyDeclarationNode abstract, so a concrete subclass must
 * implement all three. Each may throw CompilerException, and visit returns a Visitor.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ClassBodyDeclarationNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractEnumBodyDeclarationsVisitor extends Visitor {
    @Override
    public abstract void begin(ClassBodyDeclarationNode classBodyDeclarationNode) throws CompilerException;

    @Override
    public abstract Visitor visit(ClassBodyDeclarationNode classBodyDeclarationNode) throws CompilerException;

    @Override
    public abstract void end(ClassBodyDeclarationNode classBodyDeclarationNode) throws CompilerException;
}
