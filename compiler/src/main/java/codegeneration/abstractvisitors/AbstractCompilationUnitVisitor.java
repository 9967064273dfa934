/*
 * Gathers the abstract hooks that a visitor of CompilationUnitNode must provide: begin, visit and
 * end for the unit itself and for four child kinds, TypeDeclarationNode, ImportDeclarationNode,
 * CompilationUnitHelperNode and TjTypeDefNode. Every one is redeclared abstract, so a concrete
 * subclass implements all fifteen and cannot lean on any body in Visitor.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.CompilationUnitHelperNode;
import abstractsyntaxtree.CompilationUnitNode;
import abstractsyntaxtree.ImportDeclarationNode;
import abstractsyntaxtree.TjTypeDefNode;
import abstractsyntaxtree.TypeDeclarationNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractCompilationUnitVisitor extends Visitor {
    @Override
    public abstract void begin(CompilationUnitNode compilationUnitNode) throws CompilerException;

    /**
     * Returns void, unlike the child visit methods below. Because it overrides Visitor, Visitor's
     * version for CompilationUnitNode must be void as well.
     */
    @Override
    public abstract void visit(CompilationUnitNode compilationUnitNode) throws CompilerException;

    @Override
    public abstract void end(CompilationUnitNode compilationUnitNode) throws CompilerException;

    @Override
    public abstract void begin(TypeDeclarationNode typeDeclarationNode) throws CompilerException;

    /**
     * The four child visit methods each return a Visitor, while the unit's own visit returns
     * nothing.
     */
    @Override
    public abstract Visitor visit(TypeDeclarationNode typeDeclarationNode) throws CompilerException;

    @Override
    public abstract void end(TypeDeclarationNode typeDeclarationNode) throws CompilerException;

    @Override
    public abstract void begin(ImportDeclarationNode importDeclarationNode) throws CompilerException;

    @Override
    public abstract Visitor visit(ImportDeclarationNode importDeclarationNode) throws CompilerException;

    @Override
    public abstract void end(ImportDeclarationNode importDeclarationNode) throws CompilerException;

    @Override
    public abstract void begin(CompilationUnitHelperNode compilationUnitHelperNode) throws CompilerException;

    @Override
    public abstract Visitor visit(CompilationUnitHelperNode compilationUnitHelperNode) throws CompilerException;

    @Override
    public abstract void end(CompilationUnitHelperNode compilationUnitHelperNode) throws CompilerException;

    @Override
    public abstract void begin(TjTypeDefNode tjTypeDefNode) throws CompilerException;

    @Override
    public abstract Visitor visit(TjTypeDefNode tjTypeDefNode) throws CompilerException;

    @Override
    public abstract void end(TjTypeDefNode tjTypeDefNode) throws CompilerException;
}
