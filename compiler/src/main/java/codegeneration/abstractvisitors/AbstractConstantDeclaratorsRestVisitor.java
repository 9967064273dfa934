/*
 * Holds the same three abstract ConstantDeclaratorRestNode hooks as
 * AbstractConstantDeclaratorVisitor. The two classes are unrelated siblings under Visitor, so an
 * instance of one is not an instance of the other.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ConstantDeclaratorRestNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractConstantDeclaratorsRestVisitor extends Visitor {
    @Override
    public abstract void begin(ConstantDeclaratorRestNode constantDeclaratorRestNode) throws CompilerException;

    @Override
    public abstract Visitor visit(ConstantDeclaratorRestNode constantDeclaratorRestNode) throws CompilerException;

    @Override
    public abstract void end(ConstantDeclaratorRestNode constantDeclaratorRestNode) throws CompilerException;
}
