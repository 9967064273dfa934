/*
 * Declares the hooks for a type declaration, which is either a class or interface declaration or
 * an impl declaration. The methods are grouped by node type, each with begin, visit and end, and
 * every method may throw CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ClassOrInterfaceDeclaratioNode;
import abstractsyntaxtree.TjImplDeclarationNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractTypeDeclarationVisitor extends Visitor
{
  /**
   * Only visit returns a Visitor, while begin and end return nothing.
   */
  public abstract void begin( ClassOrInterfaceDeclaratioNode node )
          throws CompilerException;

  public abstract Visitor visit( ClassOrInterfaceDeclaratioNode node )
          throws CompilerException;

  public abstract void end( ClassOrInterfaceDeclaratioNode node )
          throws CompilerException;


  public abstract void begin( TjImplDeclarationNode node )
          throws CompilerException;

  public abstract Visitor visit( TjImplDeclarationNode node )
          throws CompilerException;

  public abstract void end( TjImplDeclarationNode node )
          throws CompilerException;

}
