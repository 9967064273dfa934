/*
 * Requires concrete subclasses to implement begin, visit and end for VariableInitializerNode and
 * VariableDeclaratorNode by re-declaring the six codegeneration.Visitor overloads as abstract.
 * Both visit overloads return a codegeneration.Visitor, and no fields are kept.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.VariableDeclaratorNode;
import abstractsyntaxtree.VariableInitializerNode;

public abstract class AbstractForVariableDeclaratorsRestVisitor extends codegeneration.Visitor {
    @Override
    public abstract void begin(VariableInitializerNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(VariableDeclaratorNode node) throws exceptions.CompilerException;

    @Override
    public abstract codegeneration.Visitor visit(VariableInitializerNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(VariableDeclaratorNode node) throws exceptions.CompilerException;

    @Override
    public abstract void end(VariableInitializerNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(VariableDeclaratorNode node) throws exceptions.CompilerException;

}
