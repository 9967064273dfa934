/*
 * Declares begin, visit and end for the interface method declarator rest node of a type-definition
 * constructor. Only visit returns a Visitor, and any of the three may throw CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.InterfaceMethodDeclaratorRestNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractTjTypeDefConstructorDeclVisitor extends Visitor
{
   public abstract void begin( InterfaceMethodDeclaratorRestNode name )
          throws CompilerException;

   public abstract Visitor visit( InterfaceMethodDeclaratorRestNode name )
          throws CompilerException;

   public abstract void end( InterfaceMethodDeclaratorRestNode name )
          throws CompilerException;

}
