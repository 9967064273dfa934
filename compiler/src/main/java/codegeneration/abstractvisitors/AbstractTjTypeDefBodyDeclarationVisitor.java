/*
 * Declares the hooks for one body declaration of a type definition, covering a modifier and a
 * member declaration. Each of the two node types has begin, visit and end. Every hook may throw
 * CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.TjTypeDefMemberDeclNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractTjTypeDefBodyDeclarationVisitor extends Visitor
{
   public abstract void begin( ModifierNode node ) throws CompilerException;

   public abstract void begin( TjTypeDefMemberDeclNode node ) throws CompilerException;


   public abstract Visitor visit( ModifierNode node ) throws CompilerException;

   public abstract Visitor visit( TjTypeDefMemberDeclNode node )
          throws CompilerException;


   public abstract void end( ModifierNode node ) throws CompilerException;

   public abstract void end( TjTypeDefMemberDeclNode node ) throws CompilerException;

}
