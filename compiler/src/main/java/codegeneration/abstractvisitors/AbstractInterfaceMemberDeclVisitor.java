/*
 * Turns begin, visit and end abstract for five node types: InterfaceMethodOrFieldDeclNode,
 * VoidInterfaceMethodDeclaratorRestNode, InterfaceGenericMethodDeclNode, ClassDeclarationNode and
 * InterfaceDeclarationNode. Any concrete subclass must implement all fifteen methods. The class
 * holds no fields, so state and call order are left to the subclass.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ClassDeclarationNode;
import abstractsyntaxtree.InterfaceDeclarationNode;
import abstractsyntaxtree.InterfaceGenericMethodDeclNode;
import abstractsyntaxtree.InterfaceMethodOrFieldDeclNode;
import abstractsyntaxtree.VoidInterfaceMethodDeclaratorRestNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractInterfaceMemberDeclVisitor extends Visitor {

	/**
	 * The begin overloads return nothing, and an implementation can signal a failure through
	 * CompilerException.
	 */
	@Override
	public abstract void begin(InterfaceMethodOrFieldDeclNode astNode) throws CompilerException;
		
	@Override
	public abstract void begin(VoidInterfaceMethodDeclaratorRestNode astNode) throws CompilerException;

	@Override
	public abstract void begin(InterfaceGenericMethodDeclNode astNode) throws CompilerException;
	
	@Override
	public abstract void begin(ClassDeclarationNode astNode) throws CompilerException;
	
	@Override
	public abstract void begin(InterfaceDeclarationNode astNode) throws CompilerException;

	/**
	 * The visit overloads each return a Visitor chosen by the subclass. Java picks among them by
	 * the static type of the argument.
	 */
	@Override
	public abstract Visitor visit(InterfaceMethodOrFieldDeclNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(VoidInterfaceMethodDeclaratorRestNode astNode) throws CompilerException;

	@Override
	public abstract Visitor visit(InterfaceGenericMethodDeclNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(ClassDeclarationNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(InterfaceDeclarationNode astNode) throws CompilerException;

	/**
	 * The end overloads mirror the begin overloads, one per node type.
	 */
	@Override
	public abstract void end(InterfaceMethodOrFieldDeclNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(VoidInterfaceMethodDeclaratorRestNode astNode) throws CompilerException;

	@Override
	public abstract void end(InterfaceGenericMethodDeclNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(ClassDeclarationNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(InterfaceDeclarationNode astNode) throws CompilerException;
	
}
