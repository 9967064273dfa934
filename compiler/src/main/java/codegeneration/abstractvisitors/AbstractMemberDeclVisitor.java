/*
 * Redeclares the Visitor overloads of begin, visit and end as abstract for six node types:
 * MethodeOrFieldDeclNode, VoidMethodeDeclaratorRestHelperNode,
 * ConstructorDeclaratorRestHelperNode, GenericMethodeOrConstructorDeclNode, ClassDeclarationNode
 * and InterfaceDeclarationNode. A concrete subclass must implement all eighteen methods or it will
 * not compile. The class has no fields, so any shared state and any order of calls come from the
 * subclass.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ClassDeclarationNode;
import abstractsyntaxtree.ConstructorDeclaratorRestHelperNode;
import abstractsyntaxtree.GenericMethodeOrConstructorDeclNode;
import abstractsyntaxtree.InterfaceDeclarationNode;
import abstractsyntaxtree.MethodeOrFieldDeclNode;
import abstractsyntaxtree.VoidMethodeDeclaratorRestHelperNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractMemberDeclVisitor extends Visitor {

	/**
	 * The begin overloads return nothing, and an implementation reports failure by throwing
	 * CompilerException.
	 */
	@Override
	public abstract void begin(MethodeOrFieldDeclNode astNode) throws CompilerException;
		
	@Override
	public abstract void begin(VoidMethodeDeclaratorRestHelperNode astNode) throws CompilerException;
	
	@Override
	public abstract void begin(ConstructorDeclaratorRestHelperNode astNode) throws CompilerException;
	
	@Override
	public abstract void begin(GenericMethodeOrConstructorDeclNode astNode) throws CompilerException;

	@Override
	public abstract void begin(ClassDeclarationNode astNode) throws CompilerException;
	
	@Override
	public abstract void begin(InterfaceDeclarationNode astNode) throws CompilerException;
	
	/**
	 * The visit overloads return a Visitor chosen by the subclass. Because they are overloads,
	 * Java picks one from the static type of the argument, so a node must be typed as one of these
	 * six types to reach them.
	 */
	@Override
	public abstract Visitor visit(MethodeOrFieldDeclNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(VoidMethodeDeclaratorRestHelperNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(ConstructorDeclaratorRestHelperNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(GenericMethodeOrConstructorDeclNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(ClassDeclarationNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(InterfaceDeclarationNode astNode) throws CompilerException;

	/**
	 * The end overloads match the begin overloads one for one.
	 */
	@Override
	public abstract void end(MethodeOrFieldDeclNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(VoidMethodeDeclaratorRestHelperNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(ConstructorDeclaratorRestHelperNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(GenericMethodeOrConstructorDeclNode astNode) throws CompilerException;

	@Override
	public abstract void end(ClassDeclarationNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(InterfaceDeclarationNode astNode) throws CompilerException;
	
}
