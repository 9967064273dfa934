/*
 * Represents a whole source file: the header node, the import list and one top-level body, which
 * is either an ordinary type declaration or a tjTypeDef. The first constructor fills
 * typeDeclarationNode, while the second fills tjTypeDef and sets isTjTypeDef. isTjTypeDef reports
 * which of the two forms the node holds.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

import lexer.Symbol;

/**
 * <pre>
 * compilationUnit
 * 	: compilationUnitHelperNode? importDeclaration? typeDeclaration
 * </pre>
 */

public class CompilationUnitNode extends SyntaxNode {

	private CompilationUnitHelperNode compilationUnitHelperNode;
	private List<ImportDeclarationNode> importDeclarationNodeList;
	private TypeDeclarationNode typeDeclarationNode;

	private TjTypeDefNode tjTypeDef;
	/**
	 * Set to true only by the tjTypeDef constructor; false means typeDeclarationNode was given
	 * instead.
	 */
	private boolean isTjTypeDef = false;

	
	public CompilationUnitNode(Symbol s, CompilationUnitHelperNode c, List<ImportDeclarationNode> i,
			TypeDeclarationNode t) {
		super(s);
		this.compilationUnitHelperNode = c;
		this.importDeclarationNodeList = i;
		this.typeDeclarationNode = t;
	}
	
	public CompilationUnitNode(Symbol s, CompilationUnitHelperNode helperNode, ArrayList<ImportDeclarationNode> importList, TjTypeDefNode tjType) {
		super(s);
		this.compilationUnitHelperNode = helperNode;
		this.importDeclarationNodeList = importList;
		this.tjTypeDef = tjType;
		this.isTjTypeDef = true;
	}
	
	public boolean isTjTypeDef() {
		return this.isTjTypeDef;
	}

	@Override 
	  public void accept(Visitor visitor) throws CompilerException {   
			visitor.begin(this);
			// The result of visit is not kept here: the children below are given the same visitor
			// that was passed in.
			visitor.visit(this);
			checkNull(compilationUnitHelperNode, visitor);
			checkNull(importDeclarationNodeList, visitor);
			checkNull(typeDeclarationNode, visitor);
			checkNull(tjTypeDef, visitor);
			visitor.end(this);
	}
}
