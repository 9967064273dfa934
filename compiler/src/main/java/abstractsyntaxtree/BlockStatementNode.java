/*
 * Holds one of three alternatives chosen by the constructor: a local variable declarations
 * statement, a nested class or interface declaration, or a statement with an optional identifier.
 * Unset alternatives stay null.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class BlockStatementNode extends SyntaxNode {
	private LocalVariableDeclarationsStatementNode localVarDeclStatement = null;
	private ClassOrInterfaceDeclaratioNode classOrInterfaceDecl = null;
	private String identifier = null;
	private StatementNode statement = null;
	
	public BlockStatementNode(Symbol s, LocalVariableDeclarationsStatementNode localVarDeclStatement){
		super(s);
		this.localVarDeclStatement = localVarDeclStatement;
	}
	
	public BlockStatementNode(Symbol s, ClassOrInterfaceDeclaratioNode classOrInterfaceDecl){
		super(s);
		this.classOrInterfaceDecl = classOrInterfaceDecl;
	}
	
	/**
	 * Only this constructor sets identifier, so getIdentifier returns null for the other three
	 * forms.
	 */
	public BlockStatementNode(Symbol s, String identifier, StatementNode statement){
		super(s);
		this.identifier = identifier;
		this.statement = statement;
	}
	
	public BlockStatementNode(Symbol s, StatementNode statement){
		super(s);
		this.statement = statement;
	}
	
	public String getIdentifier() {
		return identifier;
	}
	
	/**
	 * The three node fields go to checkNull in declaration order, at most one of them set by a
	 * constructor; the identifier string is never traversed.
	 */
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		
		checkNull(this.localVarDeclStatement,v);
		checkNull(this.classOrInterfaceDecl,v);
		checkNull(this.statement,v);
		
		visitor.end(this);
	}
	
}
