/*
 * Re-declares as abstract the begin, visit and end overloads of codegeneration.Visitor for
 * VariableModifierNode, TypeNode, VariableDeclaratorIdNode and ForVarControlRestNode, making a
 * concrete subclass implement all twelve. The class carries no state, and the static type of the
 * node argument decides which overload runs.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ForVarControlRestNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.VariableDeclaratorIdNode;
import abstractsyntaxtree.VariableModifierNode;

public abstract class AbstractForVarControlVisitor extends codegeneration.Visitor {
    @Override
    public abstract void begin(VariableModifierNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(TypeNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(VariableDeclaratorIdNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(ForVarControlRestNode node) throws exceptions.CompilerException;

    @Override
    public abstract codegeneration.Visitor visit(VariableModifierNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(TypeNode node) throws exceptions.CompilerException;
    /**
     * Void, unlike the other three visit overloads here, so a caller gets no visitor back for a
     * VariableDeclaratorIdNode.
     */
    @Override
    public abstract void visit(VariableDeclaratorIdNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(ForVarControlRestNode node) throws exceptions.CompilerException;

    @Override
    public abstract void end(VariableModifierNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(TypeNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(VariableDeclaratorIdNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(ForVarControlRestNode node) throws exceptions.CompilerException;

}
