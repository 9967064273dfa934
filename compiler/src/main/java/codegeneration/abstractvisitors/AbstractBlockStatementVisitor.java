/*
 * Re-declares as abstract the begin, visit and end callbacks for three node types:
 * LocalVariableDeclarationsStatementNode, ClassOrInterfaceDeclaratioNode and StatementNode. A
 * concrete subclass must implement all nine before it can be instantiated, and other callbacks
 * stay inherited from Visitor.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ClassOrInterfaceDeclaratioNode;
import abstractsyntaxtree.LocalVariableDeclarationsStatementNode;
import abstractsyntaxtree.StatementNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractBlockStatementVisitor extends Visitor {


    @Override
    public abstract void begin(LocalVariableDeclarationsStatementNode node) throws CompilerException;

    @Override
    public abstract void begin(ClassOrInterfaceDeclaratioNode node) throws CompilerException;

    @Override
    public abstract void begin(StatementNode node) throws CompilerException;

    /**
     * The implementation chooses which Visitor each visit overload returns; only the static return
     * type is fixed here.
     */
    @Override
    public abstract Visitor visit(LocalVariableDeclarationsStatementNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(ClassOrInterfaceDeclaratioNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(StatementNode node) throws CompilerException;

    @Override
    public abstract void end(LocalVariableDeclarationsStatementNode node) throws CompilerException;

    @Override
    public abstract void end(ClassOrInterfaceDeclaratioNode node) throws CompilerException;

    @Override
    public abstract void end(StatementNode node) throws CompilerException;

}
