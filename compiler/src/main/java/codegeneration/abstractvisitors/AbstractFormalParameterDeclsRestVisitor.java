/*
 * Re-declares as abstract the codegeneration.Visitor hooks for VariableDeclaratorIdNode and
 * FormalParameterDeclsNode, so a concrete subclass must implement all six. The
 * VariableDeclaratorIdNode visit is void, while the FormalParameterDeclsNode visit returns a
 * codegeneration.Visitor.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.FormalParameterDeclsNode;
import abstractsyntaxtree.VariableDeclaratorIdNode;

public abstract class AbstractFormalParameterDeclsRestVisitor extends codegeneration.Visitor {
    @Override
    public abstract void begin(VariableDeclaratorIdNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(FormalParameterDeclsNode node) throws exceptions.CompilerException;

    @Override
    public abstract void visit(VariableDeclaratorIdNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(FormalParameterDeclsNode node) throws exceptions.CompilerException;

    @Override
    public abstract void end(VariableDeclaratorIdNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(FormalParameterDeclsNode node) throws exceptions.CompilerException;

}
