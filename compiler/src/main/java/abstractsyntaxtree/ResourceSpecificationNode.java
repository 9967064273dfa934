/*
 * Holds the resource list of a try-with-resources header and whether a semicolon closed it. accept
 * passes only the resources on, using the visitor that visit returns, so visitors can read the
 * flag only through hasSemicolon.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

/**
 * ( Resources [;] ). The flag records a ; just before the ).
 */
public class ResourceSpecificationNode extends SyntaxNode {

	private ResourcesNode resources;
	private boolean hasSemicolon = false;

	public ResourceSpecificationNode(Symbol s, ResourcesNode resources, boolean hasSemicolon) {
		super(s);
		this.resources = resources;
		this.hasSemicolon = hasSemicolon;
	}

	/**
	 * Leaves hasSemicolon at its field default, false.
	 */
	public ResourceSpecificationNode(Symbol s, ResourcesNode resources) {
		super(s);
		this.resources = resources;
	}

	public boolean hasSemicolon() {
		return hasSemicolon;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(resources, v);
		visitor.end(this);
	}

}
