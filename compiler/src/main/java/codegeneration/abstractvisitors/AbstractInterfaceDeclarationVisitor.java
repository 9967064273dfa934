/*
 * Redeclares begin, visit and end for NormalInterfaceDeclarationNode and
 * AnnotationTypeDeclarationNode as abstract, so concrete subclasses must cover both node types.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.AnnotationTypeDeclarationNode;
import abstractsyntaxtree.NormalInterfaceDeclarationNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractInterfaceDeclarationVisitor extends Visitor {

	@Override
	public abstract void begin(NormalInterfaceDeclarationNode astNode) throws CompilerException;
		
	@Override
	public abstract void begin(AnnotationTypeDeclarationNode astNode) throws CompilerException;

	/**
	 * Java chooses the visit overload from the argument's static type, so a node must be passed
	 * typed as one of these two types to reach these methods.
	 */
	@Override
	public abstract Visitor visit(NormalInterfaceDeclarationNode astNode) throws CompilerException;
	
	@Override
	public abstract Visitor visit(AnnotationTypeDeclarationNode astNode) throws CompilerException;

	@Override
	public abstract void end(NormalInterfaceDeclarationNode astNode) throws CompilerException;
	
	@Override
	public abstract void end(AnnotationTypeDeclarationNode astNode) throws CompilerException;
	
}
