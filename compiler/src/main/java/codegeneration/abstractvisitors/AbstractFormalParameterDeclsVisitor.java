/*
 * Re-declares as abstract the begin, visit and end overloads of codegeneration.Visitor for
 * VariableModifierNode, TypeNode and FormalParameterDeclsRestNode, so every concrete subclass must
 * implement all nine. Each visit overload returns a codegeneration.Visitor, and the class itself
 * has no fields or logic.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.FormalParameterDeclsRestNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.VariableModifierNode;

/**
 * The VariableModifierNode and TypeNode hooks share their signatures with
 * AbstractForVarControlVisitor, yet the two classes are unrelated types.
 */
public abstract class AbstractFormalParameterDeclsVisitor extends codegeneration.Visitor {
    @Override
    public abstract void begin(VariableModifierNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(TypeNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(FormalParameterDeclsRestNode node) throws exceptions.CompilerException;

    @Override
    public abstract codegeneration.Visitor visit(VariableModifierNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(TypeNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(FormalParameterDeclsRestNode node) throws exceptions.CompilerException;

    @Override
    public abstract void end(VariableModifierNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(TypeNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(FormalParameterDeclsRestNode node) throws exceptions.CompilerException;

}
