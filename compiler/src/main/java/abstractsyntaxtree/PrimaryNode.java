package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;
import java.util.List;

import lexer.Symbol;

/**
 * Each constructor fills one grammar form of a primary and leaves the other fields null. accept
 * visits only the non-null children.
 */
public class PrimaryNode extends SyntaxNode {
	public enum ThisOrSuper {
		This, Super
	}

	private LiteralNode literal = null;
	private ParExpressionNode parExpression = null;

	private TypeNode castType = null;
	private ExpressionNode castExpression = null;

	private ClosureCreatorNode closureCreator = null;

	private NonWildcardTypeArgumentsNode nonWildcardTypeArguments = null;
	private ArgumentsNode arguments = null;
	private SuperSuffixNode superSuffix = null;
	private CreatorNode creator = null;
	private ExplicitGenericInvocationSuffixNode explicitGenericInvocationSuffix = null;

	/**
	 * Null when an identifier suffix follows: the identifier and its list then live in the suffix.
	 */
	private String identifier = null;
	private List<String> identifierList = null;
	private IdentifierSuffixNode identifierSuffix = null;

	private BasicTypeNode basicType = null;
	private int dim = 0;
	private boolean hasDotClass = false;
	private boolean isVoidClass = false;

	/**
	 * Set only by the bare this constructor (This) and the super constructor (Super).
	 */
	private ThisOrSuper thisOrSuper = null;

	/*  Literal
		Primary ::= Literal
	 */
	public PrimaryNode(Symbol s, LiteralNode literal) {
		super(s);
		this.literal = literal;
	}

	/*  Cast
		Primary ::= '(' Type ')' Expression
	 */
	public PrimaryNode(Symbol s, ExpressionNode castExpression, TypeNode castType) {
		super(s);
		this.castExpression = castExpression;
		this.castType = castType;
	}

	/*  Parenthesised qualified name
		Primary ::= '(' Identifier { '.' Identifier } ')'
	 */
	public PrimaryNode(Symbol s, String identifier, LinkedList<String> identifierList) {
		super(s);
		this.identifier = identifier;
		this.identifierList = identifierList;
	}

	/*  ParExpression
		Primary ::= '(' Expression ')'
	 */
	public PrimaryNode(Symbol s, ParExpressionNode parExpression) {
		super(s);
		this.parExpression = parExpression;
	}

	/*  Closure
		Primary ::= 'closure' ClosureCreator
	 */
	public PrimaryNode(Symbol s, ClosureCreatorNode closureCreator) {
		super(s);
		this.closureCreator = closureCreator;
	}

	/*  this Arguments
		Primary ::= 'this' Arguments
	 */
	public PrimaryNode(Symbol s, ArgumentsNode arguments) {
		super(s);
		this.arguments = arguments;
	}

	/*  this
		Primary ::= 'this'
	 */
	public PrimaryNode(Symbol s) {
		super(s);
		this.thisOrSuper = ThisOrSuper.This;
	}

	/*  super, the rest is left for the selectors
		Primary ::= 'super' '.' NonWildcardTypeArguments ...
	 */
	public PrimaryNode(Symbol s, ThisOrSuper thisOrSuper) {
		super(s);
		this.thisOrSuper = thisOrSuper;
	}

	/*  SuperSuffix
		Primary ::= 'super' SuperSuffix
	 */
	public PrimaryNode(Symbol s, SuperSuffixNode superSuffix) {
		super(s);
		this.superSuffix = superSuffix;
	}

	/*  Creator
		Primary ::= 'new' Creator
	 */
	public PrimaryNode(Symbol s, CreatorNode creator) {
		super(s);
		this.creator = creator;
	}

	/*  NonWildcardTypeArguments ExplicitGenericInvocationSuffix
		Primary ::= NonWildcardTypeArguments ExplicitGenericInvocationSuffix
	 */
	public PrimaryNode(Symbol s, NonWildcardTypeArgumentsNode nonWildcardTypeArguments,
			ExplicitGenericInvocationSuffixNode explicitGenericInvocationSuffix) {
		super(s);
		this.nonWildcardTypeArguments = nonWildcardTypeArguments;
		this.explicitGenericInvocationSuffix = explicitGenericInvocationSuffix;
	}

	/*  NonWildcardTypeArguments this Arguments
		Primary ::= NonWildcardTypeArguments 'this' Arguments
	 */
	public PrimaryNode(Symbol s, NonWildcardTypeArgumentsNode nonWildcardTypeArguments, ArgumentsNode arguments) {
		super(s);
		this.nonWildcardTypeArguments = nonWildcardTypeArguments;
		this.arguments = arguments;
	}

	/*  Identifier
		Primary ::= Identifier { '.' Identifier } [ IdentifierSuffix ]
	 */
	/**
	 * With a suffix, identifier and list are handed on to a copy of it, so that the suffix (for
	 * example the call in foo(1) or System.out.println(1)) knows whose suffix it is, and this node
	 * is no plain identifier. Without one, this node keeps them.
	 */
	public PrimaryNode(Symbol s, String identifier, LinkedList<String> identifierList,
			IdentifierSuffixNode identifierSuffix) {
		super(s);
		if (identifierSuffix != null) {
			this.identifierSuffix = new IdentifierSuffixNode(identifierSuffix.getSymbol(), identifierSuffix,
					identifier, identifierList);
		} else {
			this.identifier = identifier;
			this.identifierList = identifierList;
		}
	}

	/*  BasicType class literal
		Primary ::= BasicType { '[' ']' } '.' 'class'
	 */
	public PrimaryNode(Symbol s, BasicTypeNode basicType, int dim, boolean hasDotClass) {
		super(s);
		this.basicType = basicType;
		this.dim = dim;
		this.hasDotClass = hasDotClass;
	}

	/*  BasicType
		Primary ::= BasicType { '[' ']' }
	 */
	public PrimaryNode(Symbol s, BasicTypeNode basicType, int dim) {
		super(s);
		this.basicType = basicType;
		this.dim = dim;
	}

	/*  void.class
		Primary ::= 'void' '.' 'class'
	 */
	public PrimaryNode(Symbol s, boolean isVoidClass) {
		super(s);
		this.isVoidClass = isVoidClass;
	}

	/**
	 * True only for a bare this; this(...) is not.
	 */
	public boolean isThis() {
		return thisOrSuper == ThisOrSuper.This;
	}

	/**
	 * True only for a super whose rest follows as selectors; super(...) and super.x(...) are not.
	 */
	public boolean isSuper() {
		return thisOrSuper == ThisOrSuper.Super;
	}

	public boolean isPlainIdent() {
		return identifier != null;
	}

	public boolean isVoidClass() {
		return isVoidClass;
	}

	public boolean hasDotClass() {
		return hasDotClass;
	}

	public BasicTypeNode.BasicType getBasicType() {
		return basicType.getType();
	}

	public int getDim() {
		return dim;
	}

	public String getIdentifier() {
		return identifier;
	}

	public List<String> getIdentifierList() {
		return identifierList;
	}

	/**
	 * The cast type is visited before the cast expression, and type arguments before arguments.
	 * Identifier, dim and the flags are not nodes and are never visited.
	 */
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);

		checkNull(literal, v);
		checkNull(parExpression, v);
		checkNull(castType, v);
		checkNull(castExpression, v);
		checkNull(closureCreator, v);
		checkNull(nonWildcardTypeArguments, v);
		checkNull(arguments, v);
		checkNull(superSuffix, v);
		checkNull(creator, v);
		checkNull(explicitGenericInvocationSuffix, v);
		checkNull(identifierSuffix, v);
		checkNull(basicType, v);

		visitor.end(this);
	}
}
