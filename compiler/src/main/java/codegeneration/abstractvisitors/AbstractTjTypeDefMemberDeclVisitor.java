/*
 * Declares the hooks for a member declaration of a type definition. It covers five node types: a
 * type, an interface method declarator rest, a constructor declaration, a generic interface method
 * declaration and a void interface method declarator rest. Each node type has begin, visit and
 * end, so a concrete subclass must implement fifteen methods. Every method may throw
 * CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.InterfaceGenericMethodDeclNode;
import abstractsyntaxtree.InterfaceMethodDeclaratorRestNode;
import abstractsyntaxtree.TjTypeDefConstructorDeclNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.VoidInterfaceMethodDeclaratorRestNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractTjTypeDefMemberDeclVisitor extends Visitor
{
   /**
    * The begin overloads return nothing, so any state they set up must be kept by the implementing
    * visitor itself.
    */
   public abstract void begin
                        ( TypeNode node )
               throws CompilerException;

   public abstract void begin
                        ( InterfaceMethodDeclaratorRestNode node )
               throws CompilerException;

   public abstract void begin( TjTypeDefConstructorDeclNode node )
               throws CompilerException;

   public abstract void begin
                        ( InterfaceGenericMethodDeclNode node )
               throws CompilerException;

   public abstract void begin
          ( VoidInterfaceMethodDeclaratorRestNode node )
               throws CompilerException;


   /**
    * Java resolves these overloads by the argument's compile-time type, so a node held as a common
    * supertype would not reach the specific overload.
    */
   public abstract Visitor visit(TypeNode node)
               throws CompilerException;

   public abstract Visitor visit( InterfaceMethodDeclaratorRestNode node )
               throws CompilerException;

   public abstract Visitor visit( TjTypeDefConstructorDeclNode node )
               throws CompilerException;

   public abstract Visitor visit
                     ( InterfaceGenericMethodDeclNode node )
               throws CompilerException;

   public abstract Visitor visit
          ( VoidInterfaceMethodDeclaratorRestNode node )
               throws CompilerException;

   /**
    * The end overloads mirror the five begin overloads one for one and, like them, return nothing.
    */
   public abstract void end(TypeNode node)
               throws CompilerException;

   public abstract void end
                        ( InterfaceMethodDeclaratorRestNode node )
               throws CompilerException;

   public abstract void end( TjTypeDefConstructorDeclNode node )
               throws CompilerException;

   public abstract void end
                        ( InterfaceGenericMethodDeclNode node )
               throws CompilerException;

   public abstract void end
          ( VoidInterfaceMethodDeclaratorRestNode node )
               throws CompilerException;

}
