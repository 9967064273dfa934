/*
 * Re-declares the Visitor callbacks for ModifierNode and AnnotationTypeElementRestNode as
 * abstract, so a concrete subclass must implement begin, visit and end for both node types.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.AnnotationTypeElementRestNode;
import abstractsyntaxtree.ModifierNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractAnnotationTypeElementDeclarationVisitor extends Visitor {


    @Override
    public abstract void begin(ModifierNode node) throws CompilerException;

    @Override
    public abstract void begin(AnnotationTypeElementRestNode node) throws CompilerException;

    /**
     * Each implementation decides which Visitor its visit method returns; the abstract declaration
     * fixes only the static return type.
     */
    @Override
    public abstract Visitor visit(ModifierNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(AnnotationTypeElementRestNode node) throws CompilerException;

    @Override
    public abstract void end(ModifierNode node) throws CompilerException;

    @Override
    public abstract void end(AnnotationTypeElementRestNode node) throws CompilerException;

}
