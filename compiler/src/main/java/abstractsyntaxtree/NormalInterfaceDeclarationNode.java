package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

/**
 * interface Name [TypeParameters] [extends TypeList] InterfaceBody. The type parameters and the
 * extends list can be null.
 */
public class NormalInterfaceDeclarationNode extends SyntaxNode {

	private String interfaceName;
	private TypeParametersNode typeParameters;
	private TypeListNode extendsList;
	private InterfaceBodyNode interfaceBody;

	public NormalInterfaceDeclarationNode(Symbol s, String interfaceName, TypeParametersNode typeParameters,
			TypeListNode extendsList, InterfaceBodyNode interfaceBody) {
		super(s);
		this.interfaceName = interfaceName;
		this.typeParameters = typeParameters;
		this.extendsList = extendsList;
		this.interfaceBody = interfaceBody;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	/**
	 * The name is held as data; type parameters, extends list and body are visited in that order.
	 */
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		checkNull(typeParameters, v);
		checkNull(extendsList, v);
		checkNull(interfaceBody, v);
		visitor.end(this);
	}

}
