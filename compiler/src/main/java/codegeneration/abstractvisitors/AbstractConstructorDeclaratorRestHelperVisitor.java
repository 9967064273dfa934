/*
 * Makes begin, visit and end for ConstructorDeclaratorRestNode abstract, so a concrete subclass
 * must implement all three. Visit returns a Visitor, and each hook may raise CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ConstructorDeclaratorRestNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractConstructorDeclaratorRestHelperVisitor extends Visitor {
    @Override
    public abstract void begin(ConstructorDeclaratorRestNode constructorDeclaratorRestNode) throws CompilerException;

    @Override
    public abstract Visitor visit(ConstructorDeclaratorRestNode constructorDeclaratorRestNode) throws CompilerException;

    @Override
    public abstract void end(ConstructorDeclaratorRestNode constructorDeclaratorRestNode) throws CompilerException;
}
