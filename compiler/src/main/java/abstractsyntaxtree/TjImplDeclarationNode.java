/*
 * Represents an impl declaration: a name, optional type parameters, the implemented type and a
 * class body. The name is available only through getImplName, while accept visits the type
 * parameters, then the implemented type, then the body, skipping any that are null.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class TjImplDeclarationNode extends SyntaxNode
{
    private final TypeNode implementsTjType;
    private final TypeParametersNode genericParameters;
    private final String impleName;
    private final ClassBodyNode body;

    public TjImplDeclarationNode (Symbol s, String implName, TypeParametersNode typeParameters, TypeNode implementsTjType, ClassBodyNode body)
    {
        super(s);
        this.impleName = implName;
        this.genericParameters = typeParameters;
        this.implementsTjType = implementsTjType;
        this.body = body;
    }

    public String getImplName ()
    {
        return this.impleName;
    }

    @Override
    public void accept(Visitor visitor) throws CompilerException {
        visitor.begin(this);
        Visitor v = visitor.visit(this);

        this.checkNull(genericParameters, v);
        this.checkNull(implementsTjType, v);
        this.checkNull(body, v);

        visitor.end(this);
    }
}
