/*
 * Adds a type parameter T to the abstract begin, visit and end hooks for FormalParameterDeclsNode,
 * and subclasses must also expose a result of type T through getFieldContainer.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.FormalParameterDeclsNode;

public abstract class AbstractFormalParametersVisitor<T> extends codegeneration.Visitor {
    @Override
    public abstract void begin(FormalParameterDeclsNode node) throws exceptions.CompilerException;

    @Override
    public abstract codegeneration.Visitor visit(FormalParameterDeclsNode node) throws exceptions.CompilerException;

    @Override
    public abstract void end(FormalParameterDeclsNode node) throws exceptions.CompilerException;

    /**
     * Declared here rather than inherited, so callers can reach it only through this class's type,
     * and it may throw a CompilerException.
     */
    public abstract T getFieldContainer() throws exceptions.CompilerException;

}
