package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

/**
 * class Name [TypeParameters] [extends Type] [implements TypeList] ClassBody. The middle three
 * parts can be null.
 */
public class NormalClassDeclarationNode extends SyntaxNode {

	private String className;
	private TypeParametersNode typeParameters;
	private TypeNode extendsType;
	private TypeListNode implementsList;
	private ClassBodyNode classBody;

	public NormalClassDeclarationNode(Symbol s, String className, TypeParametersNode typeParameters,
			TypeNode extendsType, TypeListNode implementsList, ClassBodyNode classBody) {
		super(s);
		this.className = className;
		this.typeParameters = typeParameters;
		this.extendsType = extendsType;
		this.implementsList = implementsList;
		this.classBody = classBody;
	}

	public String getClassName() {
		return className;
	}

	/**
	 * The name is held as data. The type parameters are visited first, so their generic frame is
	 * open for the extended type, the implemented list and the body.
	 */
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(typeParameters, v);
		checkNull(extendsType, v);
		checkNull(implementsList, v);
		checkNull(classBody, v);
		visitor.end(this);
	}

}
