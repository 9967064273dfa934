/*
 * Combines the modifiers of a type declaration with a class or an interface declaration. The one
 * constructor takes both declarations, so which of them is set depends on the caller. accept
 * visits the modifiers first, then the class, then the interface, passing each to checkNull with
 * the visitor returned by visit.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.ArrayList;

import lexer.Symbol;

/**
 * ClassOrInterfaceDeclaration
   : {ModifierNode} classDeclaration | interfaceDeclaration
 */
public class ClassOrInterfaceDeclaratioNode extends SyntaxNode {
	
	private ArrayList<ModifierNode> modifiers;
	private ClassDeclarationNode classDeclaration;
	private InterfaceDeclarationNode interfaceDeclaration;
	
	public ClassOrInterfaceDeclaratioNode(Symbol s, ArrayList<ModifierNode> modifiers, 
			ClassDeclarationNode classDeclaration, InterfaceDeclarationNode interfaceDeclaration) {
		super(s);
		this.modifiers = modifiers;
		this.classDeclaration = classDeclaration;
		this.interfaceDeclaration = interfaceDeclaration;
	}
	
	@Override 
	  public void accept(Visitor visitor) throws CompilerException {   
			visitor.begin(this);
			Visitor v = visitor.visit(this);
				checkNull(modifiers, v);
				checkNull(classDeclaration, v);
				checkNull(interfaceDeclaration, v);
			visitor.end(this);
	}

}
