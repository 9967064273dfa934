/*
 * Syntax node for an invocation suffix in one of two forms: a super suffix alone, or an identifier
 * with arguments. Each constructor fills one form and leaves the other's fields null. Traversal
 * hands the super suffix, then the arguments, to the visitor returned by visit.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class ExplicitGenericInvocationSuffixNode extends SyntaxNode
{
	private SuperSuffixNode superSuffix = null;
	/**
	 * It stays null in the super-suffix form, so getIdentifier returns null there.
	 */
	private String identifier = null;
	private ArgumentsNode arguments = null;
	
	public ExplicitGenericInvocationSuffixNode(Symbol s, SuperSuffixNode superSuffix) {
		super(s);
		this.superSuffix = superSuffix;
	}
	public ExplicitGenericInvocationSuffixNode(Symbol s,String identifier, ArgumentsNode arguments) {
		super(s);
		this.identifier = identifier;
		this.arguments = arguments;
	}
	public String getIdentifier(){return identifier;}
	public void accept(Visitor visitor) throws CompilerException
	{
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		// The identifier is not traversed; a visitor must read it with getIdentifier.
		checkNull(superSuffix,v);
		checkNull(arguments,v);
		visitor.end(this);
	}
}
