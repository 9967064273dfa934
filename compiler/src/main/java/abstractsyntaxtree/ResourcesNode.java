package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;

import lexer.Symbol;

/**
 * <pre>
 * resources
 * 	: resource { ; resource }
 * </pre>
 *
 */
public class ResourcesNode extends SyntaxNode {

	private ResourceNode head;
	/**
	 * Null for a single resource.
	 */
	private LinkedList<ResourceNode> rList;

	public ResourcesNode(Symbol s, ResourceNode head, LinkedList<ResourceNode> rList) {
		super(s);
		this.head = head;
		this.rList = rList;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		// The head resource is handed over before the rest, which keeps them in source order.
		checkNull(head, v);
		checkNull(rList, v);
		visitor.end(this);
	}

}
