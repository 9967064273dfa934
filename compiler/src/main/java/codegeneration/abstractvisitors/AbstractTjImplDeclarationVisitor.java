/*
 * Declares the hooks for an impl declaration, covering a type, type parameters and a class body.
 * Each of these three node types has begin, visit and end. A concrete subclass must implement all
 * nine methods, and every method may throw CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ClassBodyNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractTjImplDeclarationVisitor extends Visitor
{
   public abstract void begin( TypeNode node ) throws CompilerException;

   public abstract void begin( TypeParametersNode node ) throws CompilerException;

   public abstract void begin( ClassBodyNode node ) throws CompilerException;


   /**
    * Only the visit overloads return a Visitor, so an implementation can pass traversal of the
    * child to another visitor object.
    */
   public abstract Visitor  visit( TypeNode node ) throws CompilerException;

   public abstract Visitor visit( TypeParametersNode node )
          throws CompilerException;

   public abstract Visitor visit( ClassBodyNode node )
          throws CompilerException;


   public abstract void  end( TypeNode node )
          throws CompilerException;

   public abstract void end( TypeParametersNode node )
          throws CompilerException;

   public abstract void end( ClassBodyNode node )
          throws CompilerException;

}
