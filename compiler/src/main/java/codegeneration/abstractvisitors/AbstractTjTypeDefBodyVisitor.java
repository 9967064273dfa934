/*
 * Declares begin, visit and end for each body declaration node of a type definition. Only visit
 * returns a Visitor, and all three may throw CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.TjTypeDefBodyDeclarationNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractTjTypeDefBodyVisitor extends Visitor
{
   public abstract void begin( TjTypeDefBodyDeclarationNode node )
          throws CompilerException;


   public abstract Visitor visit( TjTypeDefBodyDeclarationNode node )
          throws CompilerException;


   public abstract void end( TjTypeDefBodyDeclarationNode node )
          throws CompilerException;

}
