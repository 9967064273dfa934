/*
 * Represents a typedef declaration: modifiers, a name, optional type parameters, an extended type,
 * a list of implemented types and the body. The name is read through getIdentifier rather than
 * visited.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.List;

import lexer.Symbol;

public class TjTypeDefNode extends SyntaxNode
{
    private final List<ModifierNode> modifiers;
    private final String typeName;
    private final TypeParametersNode genericParameters;
    private final TypeNode extendsFrom;
    private final TypeListNode implementsThis;
    private final TjTypeDefBodyNode typeDefBody;

    public TjTypeDefNode(Symbol s, List<ModifierNode> modifiers, String typeName, TypeParametersNode typeParameters, TypeNode type,
        TypeListNode typeList, TjTypeDefBodyNode typeDefBody)
    {
        super(s);
        this.modifiers = modifiers;
        this.typeName = typeName;
        this.genericParameters = typeParameters;
        this.extendsFrom = type;
        this.implementsThis = typeList;
        this.typeDefBody = typeDefBody;
    }

    public String getIdentifier()
    {
        return typeName;
    }

    @Override
    public void accept(Visitor visitor) throws CompilerException {
        visitor.begin(this);
        Visitor v = visitor.visit(this);

        // Children are visited in declaration order, modifiers first and body last; any part
        // passed to the constructor as null is skipped by checkNull.
        this.checkNull(modifiers, v);
        this.checkNull(genericParameters, v);
        this.checkNull(extendsFrom, v);
        this.checkNull(implementsThis, v);
        this.checkNull(typeDefBody, v);

        visitor.end(this);
    }
}
