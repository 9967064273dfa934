/*
 * Finds the qualified name of the type declared in a compilation unit. Each begin hook records the
 * name of a typedef, impl, interface or enum declaration. The matching visit methods return null,
 * so no child visitor is supplied for those declarations' contents. The compilation-unit helper
 * node gets a new CompilationUnitHelperVisitor. getQID later joins that visitor's package name to
 * the recorded type name with "/".
 */
package selrevia;

import abstractsyntaxtree.CompilationUnitHelperNode;
import abstractsyntaxtree.EnumDeclarationNode;
import abstractsyntaxtree.NormalInterfaceDeclarationNode;
import abstractsyntaxtree.TjImplDeclarationNode;
import abstractsyntaxtree.TjTypeDefNode;

import codegeneration.Visitor;
import codegeneration.javavisitor.compilationunit.CompilationUnitHelperVisitor;

/**
 * visitor to visit SyntaxNodes to resolve plain typenames. All needed methods
 * are implemented
 *
 */
public class PlainTypenameVisitor extends Visitor {

	/**
	 * Set only when a CompilationUnitHelperNode is visited; if it stays null, getQID returns the
	 * bare name.
	 */
	private CompilationUnitHelperVisitor packageVisitor;
	/**
	 * Holds the last declaration name seen; a later begin call overwrites an earlier one.
	 */
	private String name=null;

	@Override
	public void begin(final TjTypeDefNode node) {
		this.name=node.getIdentifier();
	}

	@Override
	public Visitor visit(final CompilationUnitHelperNode node) {
		// The new visitor is kept as well as returned, so its package name can be read after
		// traversal.
		return this.packageVisitor=new CompilationUnitHelperVisitor();
	}

	@Override
	public void begin(final TjImplDeclarationNode node) {
		this.name=node.getImplName();
	}

	@Override
	public void begin(final NormalInterfaceDeclarationNode node) {
		this.name=node.getInterfaceName();
	}

	@Override
	public void begin(final EnumDeclarationNode node) {
		this.name=node.getName();
	}

	@Override
	public Visitor visit(final TjTypeDefNode node) {
		return null;
	}

	@Override
	public Visitor visit(final TjImplDeclarationNode node) {
		return null;
	}

	@Override
	public Visitor visit(final NormalInterfaceDeclarationNode node) {
		return null;
	}

	@Override
	public Visitor visit(final EnumDeclarationNode node) {
		return null;
	}

	/**
	 * With package "a/b" and name "Foo", the result is "a/b/Foo". With no package, or an empty
	 * one, the result is "Foo", or null if no type was seen. With a package but no type, the
	 * result is null.
	 */
	public String getQID() {
		if ( this.packageVisitor==null || this.packageVisitor.getPackageName()==null || this.packageVisitor.getPackageName().equals("") ) {
			return this.name;
		} else {
			if ( this.name!=null ) {
				return this.packageVisitor.getPackageName()+"/"+this.name;
			} else {
				return null;
			}
		}
	}
}
