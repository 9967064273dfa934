/*
 * Represents a try statement as a syntax-tree node holding up to four optional parts: a resource
 * specification, a block, catches and a finally clause. Whichever constructor the parser picks
 * sets its parts, and any field a constructor does not take stays null. accept calls begin, then
 * visit, then hands each part to checkNull with the visitor that visit returned, and finally calls
 * end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class TryStatementNode extends SyntaxNode {

	/**
	 * Set by every constructor except the three resource forms that take catches or finally, so a
	 * resource try with catches holds no block here.
	 */
	private BlockNode block;
	private CatchesNode catches;
	private FinallyNode finallyNode;
	/**
	 * Non-null only for the four constructors that take a ResourceSpecificationNode; the plain
	 * forms leave it null.
	 */
	private ResourceSpecificationNode resourceSpec;
	
	public TryStatementNode(Symbol s, BlockNode block, CatchesNode catches) {
		super(s);
		this.block = block;
		this.catches = catches;
	}
	
	public TryStatementNode(Symbol s, BlockNode block, CatchesNode catches, FinallyNode finallyNode) {
		super(s);
		this.block = block;
		this.catches = catches;
		this.finallyNode = finallyNode;
	}

	public TryStatementNode(Symbol s, BlockNode block, FinallyNode finallyNode) {
		super(s);
		this.block = block;
		this.finallyNode = finallyNode;
	}

	public TryStatementNode(Symbol s, ResourceSpecificationNode resourceSpec, CatchesNode catches) {
		super(s);
		this.catches = catches;
		this.resourceSpec = resourceSpec;
	}
	
	public TryStatementNode(Symbol s, ResourceSpecificationNode resourceSpec, CatchesNode catches, FinallyNode finallyNode) {
		super(s);
		this.catches = catches;
		this.finallyNode = finallyNode;
		this.resourceSpec = resourceSpec;
	}	

	public TryStatementNode(Symbol s, ResourceSpecificationNode resourceSpec, FinallyNode finallyNode) {
		super(s);
		this.finallyNode = finallyNode;
		this.resourceSpec = resourceSpec;
	}

	public TryStatementNode(Symbol s, ResourceSpecificationNode resourceSpec, BlockNode block) {
		super(s);
		this.resourceSpec = resourceSpec;
		this.block = block;
	}
	
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		// v, not visitor, receives the children, while begin and end still go to the original
		// visitor.
		Visitor v = visitor.visit(this);
		// Children are handed over in source order: the resource specification, block, catches,
		// then finally.
		checkNull(resourceSpec, v);
		checkNull(block, v);
		checkNull(catches, v);
		checkNull(finallyNode, v);
		visitor.end(this);
	}

}
