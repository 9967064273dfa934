/*
 * Holds one suffix that follows an identifier in an expression, such as call arguments, array
 * brackets, an explicit generic invocation or an inner creator. Each constructor fills only the
 * fields of its own variant and sets suffixType to match, so callers branch on getSuffixType and
 * then use the matching getters. One constructor clones an existing node and attaches an
 * identifier and identifier list. accept visits the node, walks whichever children are set, then
 * ends the node.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;
import java.util.List;

import lexer.Symbol;

public class IdentifierSuffixNode extends SyntaxNode {

	public enum Suffixes {
		CLASS, THIS, SUPER, NEW
	}

	/**
	 * Number of bracket pairs, returned by getDim; it stays 0 in variants whose constructor does
	 * not set it.
	 */
	private int edgeClampsCnt = 0;

	public enum SuffixType {
		SUFFIX_CALL, CALL, SUFFIX, INNER_CREATOR, EXPLICIT_GENERIC_INVOCATION, NON_WILDCARD_TYPE_ARGUMENTS, ARRAY_EXPRESSION, ARRAY_SUFFIX
	}

	private String identifier = null;
	private List<String> identifierList = null;

	private SuffixType suffixType = null;
	private Suffixes suffix = null;

	private ExplicitGenericInvocationNode explicitGenericInvoc = null;
	private NonWildcardTypeArgumentsNode nonWildcardTypeArgs = null;
	private InnerCreatorNode innerCreator = null;

	public SuffixType getSuffixType() {
		return suffixType;
	}

	/**
	 * Wraps a single bracketed expression; its accept hands the expression to checkNull with the
	 * incoming visitor and makes no begin, visit or end call for the wrapper itself.
	 */
	public static class EdgeClampsExpression extends SyntaxNode {

		private ExpressionNode expression = null;

		public EdgeClampsExpression(Symbol s, ExpressionNode expression) {
			super(s);
			this.expression = expression;

		}

		@Override
		public void accept(Visitor visitor) throws CompilerException {
			checkNull(expression, visitor);
		}
	}

	private LinkedList<EdgeClampsExpression> edgeClampsExpressionList = null;
	private ArgumentsNode arguments = null;

	/**
	 * Copies every suffix field from node and adds identifier and identifierList. The list and
	 * child references are shared, not copied, so later changes to node's edgeClampsExpressionList
	 * show up in both nodes. A null node throws on the first field read.
	 */
	public IdentifierSuffixNode(Symbol s, IdentifierSuffixNode node, String identifier, List<String> identifierList) {
		super(s);
		this.arguments = node.arguments;
		this.edgeClampsCnt = node.edgeClampsCnt;
		this.edgeClampsExpressionList = node.edgeClampsExpressionList;
		this.explicitGenericInvoc = node.explicitGenericInvoc;
		this.innerCreator = node.innerCreator;
		this.nonWildcardTypeArgs = node.nonWildcardTypeArgs;
		this.suffix = node.suffix;
		this.suffixType = node.suffixType;
		this.identifier = identifier;
		this.identifierList = identifierList;
	}

	/**
	 * The bracket count comes from the caller; for example, two empty pairs with suffix CLASS give
	 * getDim 2.
	 */
	public IdentifierSuffixNode(Symbol s, int edgeClampsCnt, Suffixes suffix) {
		super(s);
		this.edgeClampsCnt = edgeClampsCnt;
		this.suffix = suffix;
		this.suffixType = SuffixType.ARRAY_SUFFIX;
	}

	/**
	 * The dimension is derived from the list; for example, a[i][j] with two expressions gives
	 * edgeClampsCnt 2. A null list throws here.
	 */
	public IdentifierSuffixNode(Symbol s, LinkedList<EdgeClampsExpression> edgeClampsExpressionList) {
		super(s);
		this.edgeClampsExpressionList = edgeClampsExpressionList;
		this.edgeClampsCnt = edgeClampsExpressionList.size();
		this.suffixType = SuffixType.ARRAY_EXPRESSION;
	}

	public IdentifierSuffixNode(Symbol s, ArgumentsNode arguments) {
		super(s);
		this.arguments = arguments;
		suffixType = SuffixType.CALL;
	}

	public IdentifierSuffixNode(Symbol s, Suffixes suffix) {
		super(s);
		this.suffix = suffix;
		suffixType = SuffixType.SUFFIX;
	}

	public IdentifierSuffixNode(Symbol s, ExplicitGenericInvocationNode explicitGenericInvoc) {
		super(s);
		this.explicitGenericInvoc = explicitGenericInvoc;
		suffixType = SuffixType.EXPLICIT_GENERIC_INVOCATION;
	}

	public IdentifierSuffixNode(Symbol s, Suffixes suffix, ArgumentsNode arguments) {
		super(s);
		this.suffix = suffix;
		this.arguments = arguments;
		suffixType = SuffixType.SUFFIX_CALL;
	}

	public IdentifierSuffixNode(Symbol s, Suffixes suffix, NonWildcardTypeArgumentsNode nonWildcardTypeArgs,
			InnerCreatorNode innerCreator) {
		super(s);
		this.suffix = suffix;
		this.nonWildcardTypeArgs = nonWildcardTypeArgs;
		this.innerCreator = innerCreator;
		suffixType = SuffixType.NON_WILDCARD_TYPE_ARGUMENTS;
	}

	public IdentifierSuffixNode(Symbol s, Suffixes suffix, InnerCreatorNode innerCreator) {
		super(s);
		this.suffix = suffix;
		this.innerCreator = innerCreator;
		suffixType = SuffixType.INNER_CREATOR;
	}

	public String getIdentifier() {
		return identifier;
	};

	public List<String> getIdentifierList() {
		return identifierList;
	}

	public int getDim() {
		return edgeClampsCnt;
	}

	public Suffixes getSuffixes() {
		return suffix;
	};

	/**
	 * begin and end get the original visitor, while children receive the one returned by visit.
	 * Bracket expressions are visited last, in list order.
	 */
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);

		checkNull(arguments, v);
		checkNull(explicitGenericInvoc, v);
		checkNull(nonWildcardTypeArgs, v);
		checkNull(innerCreator, v);

		if (edgeClampsExpressionList != null) {
			for (EdgeClampsExpression exp : edgeClampsExpressionList) {
				exp.accept(v);
			}
		}

		visitor.end(this);
	}

}
