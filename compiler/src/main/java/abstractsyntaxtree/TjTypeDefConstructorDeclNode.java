/*
 * Stores a constructor declared in a typedef as its name plus the rest of its declarator, reusing
 * InterfaceMethodDeclaratorRestNode for that rest. The name is exposed by getIdentifier and is not
 * visited; accept hands only the declarator rest to the visitor.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class TjTypeDefConstructorDeclNode extends SyntaxNode{
    private final String ident;

    private final InterfaceMethodDeclaratorRestNode constructorDeclRest;

    public TjTypeDefConstructorDeclNode(Symbol s, String ident, InterfaceMethodDeclaratorRestNode interfaceMethodDeclaratorRest){
        super(s);
        this.ident = ident;
        this.constructorDeclRest = interfaceMethodDeclaratorRest;   
    }

    public String getIdentifier(){
        return ident;
    }

    @Override
    public void accept(Visitor visitor) throws CompilerException {
        visitor.begin(this);
        Visitor v = visitor.visit(this);

        this.checkNull(constructorDeclRest, v);

        visitor.end(this);
    }
}
