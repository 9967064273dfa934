/*
 * Holds the type name after new. It is either a basic type, or a dotted class name split into a
 * first identifier with optional type arguments or diamond, followed by a list of further parts.
 * Each further part is an IdentTypeArgumentsOrDiamondNode holding its own identifier and optional
 * type arguments. For a.b<T>.c, identifier is a, and the list holds b with its arguments and c
 * without.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;

import lexer.Symbol;

/**
 * <pre>
 *		createdName
 *			: classOrInterfaceType
 *			| arrayType
 * </pre>
 *
 */

public class CreatedNameNode extends SyntaxNode {

	/**
	 * Stays null for the basic type form, so getIdentifier then returns null.
	 */
	private String identifier     = null;
	
	private TypeArgumentsOrDiamondNode typeArgumentsOrDiamond    = null;
	private BasicTypeNode baseType 								 = null;
	
	private LinkedList<IdentTypeArgumentsOrDiamondNode> identTypeArgOrDiaList;
	
	/**
	 * Replaces the first identifier after construction; no other field changes.
	 */
	public void setIdentifier (String importName) {
		identifier = importName;
	}
	
	/**
	 * One dot-separated part of a class name with its optional type arguments or diamond; toString
	 * returns the bare identifier.
	 */
	public static class IdentTypeArgumentsOrDiamondNode extends SyntaxNode {
		
		private String identifier;
		private TypeArgumentsOrDiamondNode typeArgumentsOrDiamond    = null;
		
		
		
		public IdentTypeArgumentsOrDiamondNode(Symbol s,
				String identString) {
			
			super(s);
			
			identifier = identString;
		}

		public IdentTypeArgumentsOrDiamondNode(Symbol s,
				String identString, TypeArgumentsOrDiamondNode typeArgumentsOrDiamond) {
			
			super(s);
			
			identifier = identString;
			this.typeArgumentsOrDiamond = typeArgumentsOrDiamond;
		}

		public String getIdentifier() {
			return identifier;
		}

		
		@Override 
		  public void accept(Visitor visitor) throws CompilerException {   
				visitor.begin(this);
				Visitor v = visitor.visit(this);
				checkNull(typeArgumentsOrDiamond, v);
				visitor.end(this);
		}

		@Override
		public String toString() {
			return identifier;
		}
	}
	
	/**
	 * IDENTIFIER typeArgumentsOrDiamond? ('.' IDENTIFIER typeArgumentsOrDiamond?)*
	 * @param s
	 */
	public CreatedNameNode (Symbol s,
			String identifier,
			TypeArgumentsOrDiamondNode typeArgumentsOrDiamond,
			LinkedList<IdentTypeArgumentsOrDiamondNode> identTypeArgOrDiaList) {
		super(s);
		
		this.identifier = identifier;
		this.typeArgumentsOrDiamond = typeArgumentsOrDiamond;
		
		this.identTypeArgOrDiaList = identTypeArgOrDiaList;
	}

	/**
	 * IDENTIFIER  ('.' IDENTIFIER typeArgumentsOrDiamond?)*
	 * @param s
	 */
	public CreatedNameNode (Symbol s,
			String identifier,
			LinkedList<IdentTypeArgumentsOrDiamondNode> identTypeArgOrDiaList) {
		super(s);
		
		this.identifier = identifier;
		this.identTypeArgOrDiaList = identTypeArgOrDiaList;
	}
	
	public CreatedNameNode(Symbol s,
			BasicTypeNode baseType) {
		super(s);
		
		this.baseType = baseType;
	}

	public String getIdentifier() {
		return identifier;
	}

	@Override 
	  public void accept(Visitor visitor) throws CompilerException {   
			visitor.begin(this);
			Visitor v = visitor.visit(this);
			// Identifiers are not passed to the visitor. Only the basic type, the first type
			// arguments and the list of further parts are visited, in that order.
			checkNull(baseType, v);
			checkNull(typeArgumentsOrDiamond, v);
			checkNull(identTypeArgOrDiaList, v);
			visitor.end(this);
	}
}
