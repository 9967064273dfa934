/*
 * Declares the hooks for a type definition. It covers five node types: modifiers, type parameters,
 * a type, a type list and the definition body. Each node type has begin, visit and end. Every
 * method may throw CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.TjTypeDefBodyNode;
import abstractsyntaxtree.TypeListNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractTjTypeDefVisitor extends Visitor
{
   /**
    * The declaration order of the overloads differs between groups, for example ModifierNode comes
    * first among begin but last among visit and end, and this has no effect on how Java dispatches
    * them.
    */
   public abstract void begin( ModifierNode node ) throws CompilerException;

   public abstract void begin( TypeParametersNode node ) throws CompilerException;

   public abstract void begin( TypeNode node ) throws CompilerException;

   public abstract void begin( TypeListNode node ) throws CompilerException;

   public abstract void begin( TjTypeDefBodyNode node )
          throws CompilerException;


   /**
    * Each visit overload returns a Visitor, which an implementation may use to hand a child node
    * to another visitor.
    */
   public abstract Visitor visit( TypeParametersNode node )
          throws CompilerException;

   public abstract Visitor visit( TypeNode node ) throws CompilerException;
   public abstract Visitor visit( TypeListNode node )
          throws CompilerException;

   public abstract Visitor visit( TjTypeDefBodyNode node )
          throws CompilerException;

   public abstract Visitor visit( ModifierNode node ) throws CompilerException;


   public abstract void end( TypeParametersNode node )
          throws CompilerException;

   public abstract void end( TypeNode node )
          throws CompilerException;

   public abstract void end( TypeListNode node )
          throws CompilerException;

   public abstract void end( TjTypeDefBodyNode node )
          throws CompilerException;

   public abstract void end( ModifierNode node ) throws CompilerException;


}
