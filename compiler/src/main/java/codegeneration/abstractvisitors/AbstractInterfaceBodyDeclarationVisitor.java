/*
 * Makes the Visitor overloads of begin, visit and end for ModifierNode and InterfaceMemberDeclNode
 * abstract, so each concrete subclass must supply all six.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.InterfaceMemberDeclNode;
import abstractsyntaxtree.ModifierNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractInterfaceBodyDeclarationVisitor extends Visitor {

	@Override
	public abstract void begin(ModifierNode astNode) throws CompilerException;
		
	@Override
	public abstract void begin(InterfaceMemberDeclNode astNode) throws CompilerException;

	@Override
	public abstract Visitor visit(ModifierNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(InterfaceMemberDeclNode astNode) throws CompilerException;

	@Override
	public abstract void end(ModifierNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(InterfaceMemberDeclNode astNode) throws CompilerException;
	
}
