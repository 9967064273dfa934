/*
 * Syntax node for one enum constant: a required identifier plus optional annotations, arguments
 * and class body. Seven constructors cover different subsets of the optional parts. Each part
 * keeps its null initializer unless a constructor assigns it. Traversal hands annotations,
 * arguments and body to the visitor returned by visit, in that order. The identifier is never
 * traversed and is only reachable through getIdentifier.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class EnumConstantNode extends SyntaxNode
{
	private AnnotationsNode annotations = null;
	private String identifier;
	private ArgumentsNode arguments = null;
	private ClassBodyNode classBody = null;
	
	/**
	 * Bare-name form: annotations, arguments and class body all remain null.
	 */
	public EnumConstantNode(Symbol s, String identifier) {
		super(s);
		this.identifier = identifier;
	}
	public EnumConstantNode(Symbol s, AnnotationsNode annotations, String identifier) {
		super(s);
		this.annotations = annotations;
		this.identifier = identifier;
	}
	public EnumConstantNode(Symbol s, AnnotationsNode annotations, String identifier, ArgumentsNode arguments) {
		super(s);
		this.annotations = annotations;
		this.identifier = identifier;
		this.arguments = arguments;
	}
	public EnumConstantNode(Symbol s, AnnotationsNode annotations, String identifier, ArgumentsNode arguments, ClassBodyNode classBody) {
		super(s);
		this.annotations = annotations;
		this.identifier = identifier;
		this.arguments = arguments;
		this.classBody = classBody;
	}
	/**
	 * This constructor takes no annotations, so that field stays null and a visitor meets no
	 * annotations child.
	 */
	public EnumConstantNode(Symbol s, String identifier, ArgumentsNode arguments, ClassBodyNode classBody) {
		super(s);
		this.identifier = identifier;
		this.arguments = arguments;
		this.classBody = classBody;
	}
	public EnumConstantNode(Symbol s, String identifier, ArgumentsNode arguments) {
		super(s);
		this.identifier = identifier;
		this.arguments = arguments;
		this.classBody = classBody;
	}
	public EnumConstantNode(Symbol s, String identifier, ClassBodyNode classBody) {
		super(s);
		this.identifier = identifier;
		this.classBody = classBody;
	}
	public String getIdentifier(){return identifier;}

	/**
	 * The traversal order follows how an enum constant is written: annotations before the name,
	 * then the argument list, then the body. A visitor that emits output in traversal order
	 * therefore reproduces that sequence.
	 */
	public void accept(Visitor visitor) throws CompilerException
	{
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(annotations,v);
		checkNull(arguments,v);
		checkNull(classBody,v);
		visitor.end(this);
	}
}
