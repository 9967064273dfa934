/*
 * Turns the inherited begin, visit and end callbacks for AnnotationTypeElementDeclarationNode into
 * abstract methods, so only a subclass that implements all three can be instantiated. Other node
 * types keep the handling Visitor gives them.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.AnnotationTypeElementDeclarationNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractAnnotationTypeElementDeclarationsVisitor extends Visitor {


    @Override
    public abstract void begin(AnnotationTypeElementDeclarationNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(AnnotationTypeElementDeclarationNode node) throws CompilerException;

    @Override
    public abstract void end(AnnotationTypeElementDeclarationNode node) throws CompilerException;

}
