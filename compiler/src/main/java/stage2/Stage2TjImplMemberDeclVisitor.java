/*
 * Dispatches each member of an impl body to a dedicated child visitor, passing along the modifier
 * list and the method collection shared by the whole declaration. Plain members go to a
 * method-or-field visitor, void methods to a void-method visitor, constructors to a constructor
 * visitor, and generic declarations to the generic visitor. The void-method visitor gets only the
 * modifiers and the name, without the method collection. A nested class or interface is rejected
 * as soon as it begins.
 */
package stage2;

import abstractsyntaxtree.ClassDeclarationNode;
import abstractsyntaxtree.ConstructorDeclaratorRestHelperNode;
import abstractsyntaxtree.GenericMethodeOrConstructorDeclNode;
import abstractsyntaxtree.InterfaceDeclarationNode;
import abstractsyntaxtree.MethodeOrFieldDeclNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.VoidMethodeDeclaratorRestHelperNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractMemberDeclVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.Collection;
import java.util.List;

import dortetia.bytecode.methods.MethodInfo;

/**
 * Dispatches each member of a dortetia impl body to its own visitor. All of them share the same
 * modifier list and method collection.
 */
class Stage2TjImplMemberDeclVisitor extends AbstractMemberDeclVisitor {

	/**
	 * The collection is shared by reference with the child visitors, so whatever they record lands
	 * in the caller's collection.
	 */
	private final Collection<List<MethodInfo>> methods;

	private final List<ModifierNode.Modifier> flagList;

	private final Stage2Environment stage2Env;

	Stage2TjImplMemberDeclVisitor(final Stage2Environment stage2Env,
			final List<ModifierNode.Modifier> flagList,
			final Collection<List<MethodInfo>> methods) {
		this.stage2Env = stage2Env;
		this.flagList = flagList;
		this.methods = methods;
		// The check runs after the fields are assigned. It raises an Error rather than a
		// CompilerException, so a null collection is not reported as a source error tied to a
		// symbol.
		if (methods == null) {
			throw new Error("Fatal error: Method list is null ");
		}
	}

	@Override
	public void begin(final MethodeOrFieldDeclNode node)
			throws CompilerException {
	}

	@Override
	public void begin(final VoidMethodeDeclaratorRestHelperNode node)
			throws CompilerException {
	}

	@Override
	public void begin(final ConstructorDeclaratorRestHelperNode node)
			throws CompilerException {
	}

	@Override
	public void begin(final GenericMethodeOrConstructorDeclNode node)
			throws CompilerException {
	}

	@Override
	public void begin(final ClassDeclarationNode node) throws CompilerException {
		// Rejecting in begin attaches the error to the node's symbol, before any child visitor for
		// the nested type could be created.
		throw new CompilerException(
				"Inner class not supported in dortetia impl", node.getSymbol());
	}

	@Override
	public void begin(final InterfaceDeclarationNode node)
			throws CompilerException {
		throw new CompilerException(
				"Inner interface not supported in dortetia impl",
				node.getSymbol());
	}

	@Override
	public Visitor visit(final MethodeOrFieldDeclNode node)
			throws CompilerException {
		// The member's identifier is passed on because only the later rest visitor learns whether
		// it names a field or a method.
		return new Stage2TjImplMethodOrFieldVisitor(stage2Env, flagList,
				methods, node.getIdentifier());
	}

	@Override
	public Visitor visit(final VoidMethodeDeclaratorRestHelperNode node)
			throws CompilerException {
		// This is the one child that receives neither the method collection nor a field name, only
		// the method name taken from the node.
		return new Stage2TjImplVoidMethodDeclaratorRestHelperVistor(stage2Env,
				flagList, node.getMethodName());
	}

	@Override
	public Visitor visit(final ConstructorDeclaratorRestHelperNode node)
			throws CompilerException {
		// The constructor helper gets the identifier and the shared method collection, in that
		// argument order.
		return new Stage2TjImplConstructorDeclaratorRestHelperVisitor(stage2Env,
				flagList, node.getIdentifier(), methods);
	}

	@Override
	public Visitor visit(final GenericMethodeOrConstructorDeclNode node)
			throws CompilerException {
		// No identifier is passed here; the generic visitor reads it from the rest node itself
		// when that node is visited.
		return new Stage2TjImplGenericMethodOrConstructorDeclVisitor(stage2Env,
				flagList, methods);
	}

	@Override
	public Visitor visit(final ClassDeclarationNode node)
			throws CompilerException {
		// A nested class gets no child visitor; begin(ClassDeclarationNode) has already thrown for
		// it.
		return null;
	}

	@Override
	public Visitor visit(final InterfaceDeclarationNode node)
			throws CompilerException {
		// The same applies to a nested interface; begin(InterfaceDeclarationNode) has already
		// thrown for it.
		return null;
	}

	@Override
	public void end(final MethodeOrFieldDeclNode node) throws CompilerException {
	}

	@Override
	public void end(final VoidMethodeDeclaratorRestHelperNode node)
			throws CompilerException {
	}

	@Override
	public void end(final ConstructorDeclaratorRestHelperNode node)
			throws CompilerException {
	}

	@Override
	public void end(final GenericMethodeOrConstructorDeclNode node)
			throws CompilerException {
	}

	@Override
	public void end(final ClassDeclarationNode node) throws CompilerException {
	}

	@Override
	public void end(final InterfaceDeclarationNode node)
			throws CompilerException {
	}
}
