/*
 * Declares the begin, visit and end hooks for ConstantDeclaratorRestNode as abstract, so each
 * concrete subclass writes all three. The same three signatures also appear in
 * AbstractConstantDeclaratorsRestVisitor.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ConstantDeclaratorRestNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractConstantDeclaratorVisitor extends Visitor {
    @Override
    public abstract void begin(ConstantDeclaratorRestNode constantDeclaratorRestNode) throws CompilerException;

    @Override
    public abstract Visitor visit(ConstantDeclaratorRestNode constantDeclaratorRestNode) throws CompilerException;

    @Override
    public abstract void end(ConstantDeclaratorRestNode constantDeclaratorRestNode) throws CompilerException;
}
