/*
 * Represents what follows new in a creation expression: optional non-wildcard type arguments, the
 * created name, and then either a class creator rest with arguments or an array creator rest. Each
 * of the three constructors matches one grammar form and sets only its own fields, so no
 * constructor sets both classCreatorRest and arrayCreatorRest.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

/**
 * <pre>
 * creator
 * 	: nonWildcardTypeArguments createdName classCreatorRest
 * 	| createdName classCreatorRest
 * 	| createdName arrayCreatorRestNode
 * </pre>
 *
 */

public class CreatorNode extends SyntaxNode {

	private NonWildcardTypeArgumentsNode nonWildcardTypeArguments = null;
	private CreatedNameNode createdName = null;
	private ClassCreatorRestNode classCreatorRest = null;
	/**
	 * Set only by the array-form constructor; the two class forms leave it null.
	 */
	private ArrayCreatorRestNode arrayCreatorRest = null;
		
	// nonWildcardTypeArguments createdName classCreatorRest
	public CreatorNode(Symbol s, NonWildcardTypeArgumentsNode nonWildcardTypeArguments,  
			CreatedNameNode createdName, ClassCreatorRestNode classCreatorRest) {
		super(s);
		
		this.nonWildcardTypeArguments = nonWildcardTypeArguments;
		this.createdName = createdName;
		this.classCreatorRest = classCreatorRest;
	}
	
	// createdName classCreatorRest
	public CreatorNode(Symbol s, CreatedNameNode createdName, ClassCreatorRestNode classCreatorRest) {
		super(s);
		
		this.createdName = createdName;
		this.classCreatorRest = classCreatorRest;
	}
	// createdName arrayCreatorRestNode
		public CreatorNode(Symbol s, CreatedNameNode createdName, ArrayCreatorRestNode arrayCreatorRest) {
			super(s);
			
			this.createdName = createdName;
			this.arrayCreatorRest = arrayCreatorRest;
		}
	
	@Override 
	  public void accept(Visitor visitor) throws CompilerException {   
			visitor.begin(this);
			Visitor v = visitor.visit(this);
			// Children are visited in source order, so the type arguments come before the name and
			// the name before either rest node.
			checkNull(nonWildcardTypeArguments, v);
			checkNull(createdName, v);
			checkNull(classCreatorRest, v);
			checkNull(arrayCreatorRest, v);
			visitor.end(this);
	}
}
