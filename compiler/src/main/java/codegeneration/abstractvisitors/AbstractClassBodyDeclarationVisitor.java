/*
 * Makes begin, visit and end abstract for ModifierNode, MemberDeclNode and BlockNode, so only a
 * subclass that implements all nine can be instantiated. Other callbacks keep their Visitor
 * behaviour.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.MemberDeclNode;
import abstractsyntaxtree.ModifierNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractClassBodyDeclarationVisitor extends Visitor {


    @Override
    public abstract void begin(ModifierNode node) throws CompilerException;

    @Override
    public abstract void begin(MemberDeclNode node) throws CompilerException;

    @Override
    public abstract void begin(BlockNode node) throws CompilerException;

    /**
     * Java chooses an overload by the argument's compile-time type, so a node reaches the matching
     * visit here only when its static type is that node type or a subtype.
     */
    @Override
    public abstract Visitor visit(ModifierNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(MemberDeclNode node) throws CompilerException;

    @Override
    public abstract Visitor visit(BlockNode node) throws CompilerException;

    @Override
    public abstract void end(ModifierNode node) throws CompilerException;

    @Override
    public abstract void end(MemberDeclNode node) throws CompilerException;

    @Override
    public abstract void end(BlockNode node) throws CompilerException;

}
