/*
 * Represents one member of a typedef body in one of four forms: a typed method, a constructor, a
 * void method or a generic method. Each constructor sets only the fields of its form and leaves
 * the others null, and accept visits whichever are non-null.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class TjTypeDefMemberDeclNode extends SyntaxNode{
    private String ident;

    private TypeNode type;

    private InterfaceMethodDeclaratorRestNode methodDeclRest;
    private TjTypeDefConstructorDeclNode constructorDecl;
    private InterfaceGenericMethodDeclNode genericMethodDecl;
    private VoidInterfaceMethodDeclaratorRestNode voidMethodDecl;

    public TjTypeDefMemberDeclNode(Symbol s, TypeNode type, String ident, InterfaceMethodDeclaratorRestNode interfaceMethodDeclaratorRest){
        super(s);
        // The typed-method form is the only one that sets type and methodDeclRest, together with
        // the member name.
        this.type = type;
        this.ident = ident;
        this.methodDeclRest = interfaceMethodDeclaratorRest;   
    }

    
    public TjTypeDefMemberDeclNode(Symbol s, TjTypeDefConstructorDeclNode constructorDecl) {
        super(s);
        // getIdentifier returns null for this form and for the generic one, since neither
        // constructor sets ident; the constructor's own name is held by
        // TjTypeDefConstructorDeclNode.
        this.constructorDecl = constructorDecl;
    }

    public TjTypeDefMemberDeclNode(Symbol s, String ident, VoidInterfaceMethodDeclaratorRestNode voidMethodDecl) {
        super(s);
        this.ident = ident;
        this.voidMethodDecl = voidMethodDecl;
    }

    public TjTypeDefMemberDeclNode(Symbol s, InterfaceGenericMethodDeclNode genericMethodDecl) {
        super(s);
        this.genericMethodDecl = genericMethodDecl;
    }

    public String getIdentifier(){
        return ident;
    }

    @Override
    public void accept(Visitor visitor) throws CompilerException {
        visitor.begin(this);
        Visitor v = visitor.visit(this);

        this.checkNull(constructorDecl, v);
        
        // type comes before methodDeclRest, so for the typed form a visitor sees the return type
        // before the declarator rest.
        this.checkNull(type, v);
        this.checkNull(methodDeclRest, v);

        this.checkNull(voidMethodDecl, v);
        this.checkNull(genericMethodDecl, v);

        visitor.end(this);
    }
}
