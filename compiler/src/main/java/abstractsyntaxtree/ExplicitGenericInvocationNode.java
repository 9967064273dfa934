/*
 * Syntax node pairing non-wildcard type arguments with an explicit generic invocation suffix.
 * Accept passes the type arguments first and the suffix second to the visitor returned by visit.
 * Begin and end go to the original visitor.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class ExplicitGenericInvocationNode extends SyntaxNode
{
	private NonWildcardTypeArgumentsNode nonWildcardTypeArguments;
	private ExplicitGenericInvocationSuffixNode explicitGenericInvocationSuffix;
	
	/**
	 * The parameter named exp is stored as the invocation suffix, not as an expression.
	 */
	public ExplicitGenericInvocationNode(Symbol s, NonWildcardTypeArgumentsNode nonWildcardTypeArguments, ExplicitGenericInvocationSuffixNode exp) {
		super(s);
		this.nonWildcardTypeArguments = nonWildcardTypeArguments;
		this.explicitGenericInvocationSuffix = exp;
	}

	public void accept(Visitor visitor) throws CompilerException
	{
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(nonWildcardTypeArguments,v);
		checkNull(explicitGenericInvocationSuffix,v);
		visitor.end(this);
	}
}
