/*
 * Stands for a class declaration that is either a normal class or an enum; each constructor sets
 * one of the two fields and leaves the other null. accept hands both to checkNull, normal class
 * first, with the visitor that visit returns, between begin and end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

/**
 * <pre>
 * 			: normalClassDeclaration
 * 			| enumDeclaration
 * </pre>
 */
public class ClassDeclarationNode extends SyntaxNode {
		
		private NormalClassDeclarationNode normalClassDeclaration = null;
		private EnumDeclarationNode enumDeclaration = null;
		
		public ClassDeclarationNode(Symbol s, NormalClassDeclarationNode ncd) {
			super(s);
			this.normalClassDeclaration = ncd;
		}
		
		public ClassDeclarationNode(Symbol s, EnumDeclarationNode ed) {
			super(s);
			this.enumDeclaration = ed;
		}
		
		@Override 
		  public void accept(Visitor visitor) throws CompilerException {   
				visitor.begin(this);
				Visitor v = visitor.visit(this);
				checkNull (normalClassDeclaration, v);
				checkNull (enumDeclaration, v);
			visitor.end(this);
		}

}
