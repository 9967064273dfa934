/*
 * Describes a closure type by its return type and its parameter types; accept visits the return
 * type before the parameters.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class ClosureTypeDecNode extends SyntaxNode {
	
	private TypeNode retType;
	private ClosureTypeFormalParamNode formalParam;
	
	public ClosureTypeDecNode(final Symbol s, final TypeNode type,
			final ClosureTypeFormalParamNode formalParam ) {
		super(s);
		this.retType = type;
		this.formalParam = formalParam;
	}
	/**
	 * A null return type is read as void, so a declaration built without a return type answers
	 * true here.
	 */
	boolean isReturnTypeVoid() {
		if (retType == null) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override 
	  public void accept(Visitor visitor) throws CompilerException {   
			visitor.begin(this);
			Visitor v = visitor.visit(this);
			checkNull(retType, v);
			checkNull(formalParam, v);
			visitor.end(this);
	}

}
