/*
 * Re-declares the inherited begin, visit and end callbacks for ElementValuePairsNode and
 * ElementValueNode as abstract. Any concrete subclass must therefore supply all six, while every
 * other Visitor callback stays inherited.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ElementValueNode;
import abstractsyntaxtree.ElementValuePairsNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractAnnotationElementVisitor extends Visitor {


    @Override
    public abstract void begin(ElementValuePairsNode node) throws CompilerException;

    @Override
    public abstract void begin(ElementValueNode node) throws CompilerException;

    /**
     * Because these methods are abstract, an implementation cannot call the Visitor version
     * through super and must write the whole behaviour itself.
     */
    @Override
    public abstract Visitor visit(ElementValuePairsNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(ElementValueNode node) throws CompilerException;

    @Override
    public abstract void end(ElementValuePairsNode node) throws CompilerException;

    @Override
    public abstract void end(ElementValueNode node) throws CompilerException;

}
