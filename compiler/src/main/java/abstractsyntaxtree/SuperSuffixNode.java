/*
 * Holds what follows '.super' in a selector: an argument list, a member name, or a name with
 * arguments. Only the arguments are a child node; the identifier is read through getIdentifier and
 * is null for the arguments-only form.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class SuperSuffixNode extends SyntaxNode { 
    /* SuperSuffix
     * Arguments | Identifier [Arguments]	
    */
    private ArgumentsNode arguments = null;

    private String identifier = null;

    /* Arguments
        SuperSuffix ::= Arguments   
     */
    public SuperSuffixNode(Symbol s, ArgumentsNode arguments) {
        super(s);
        this.arguments = arguments;
    }

    /* Identifier
        SuperSuffix ::= Identifier   
     */
    public SuperSuffixNode(Symbol s, String identifier) {
        super(s);
        this.identifier = identifier;
    }

    /* Identifier Arguments
        SuperSuffix ::= Identifier Arguments
     */
    public SuperSuffixNode(Symbol s, String identifier, ArgumentsNode arguments) {
        super(s);
        this.identifier = identifier;
        this.arguments = arguments;
    }

    public String getIdentifier()
    {
        return identifier;
    }

    @Override
    public void accept(Visitor visitor) throws CompilerException {
        visitor.begin(this);
        Visitor v = visitor.visit(this);
            
        // A null visitor or a missing argument list leaves only the begin and end calls, as in the
        // plain Identifier form.
        this.checkNull(arguments, v);

        visitor.end(this);
    }
}
