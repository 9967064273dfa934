/*
 * Declares the hooks for a try statement, covering four node types: the block, the catches, the
 * finally clause and the resource specification. Each node type has begin, visit and end, so a
 * concrete subclass must implement twelve methods. All of them may throw CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.CatchesNode;
import abstractsyntaxtree.FinallyNode;
import abstractsyntaxtree.ResourceSpecificationNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractTryStatementVisitor extends Visitor
{
    /**
     * The begin overloads return nothing, while the matching visit overloads return a Visitor.
     */
    public abstract void begin( BlockNode node ) throws CompilerException;

    public abstract void begin( CatchesNode node ) throws CompilerException;

    public abstract void begin( FinallyNode node ) throws CompilerException;

    public abstract void begin( ResourceSpecificationNode node )
        throws CompilerException;


    public abstract Visitor visit( BlockNode node ) throws CompilerException;

    public abstract Visitor visit( CatchesNode node ) throws CompilerException;

    public abstract Visitor visit( FinallyNode node ) throws CompilerException;

    public abstract Visitor visit( ResourceSpecificationNode node )
        throws CompilerException;


    public abstract void end( BlockNode node ) throws CompilerException;

    public abstract void end( CatchesNode node ) throws CompilerException;

    public abstract void end( FinallyNode node ) throws CompilerException;

    /**
     * Each of the four node types has exactly one begin, one visit and one end overload.
     */
    public abstract void end( ResourceSpecificationNode node )
      throws CompilerException;

}
