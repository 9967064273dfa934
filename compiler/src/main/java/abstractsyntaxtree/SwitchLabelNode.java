/*
 * Represents one switch label: a case with an expression, a case with an enum constant name, or
 * default. Each constructor fills only one form, and accept visits whichever case child is
 * present; a default label has neither child, so only its flag marks it.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class SwitchLabelNode extends SyntaxNode { 
    /* SwitchLabel
    * case expr:
    * case enum: 
    * default
    */
    private ExpressionNode expressionCase = null; // default = null

    private EnumConstantNameNode enumConstantNameCase = null;

    private boolean isDefault = false;

    /**
     * The expression and enum constructors leave isDefault false, so isDefault alone separates
     * default from case labels.
     */
    public SwitchLabelNode(Symbol s, boolean isDefault) {
        super(s);
        this.isDefault = isDefault;
    }

    /* Expression
       SwitchLabel ::= case expression
     */
    public SwitchLabelNode(Symbol s, ExpressionNode expressionCase) {
        super(s);
        this.expressionCase = expressionCase;
    }
    
    public boolean isDefault(){
        return isDefault;
    }

    /* EnumConstantName
       SwitchLabel ::= case EnumConstantName :
     */
    public SwitchLabelNode(Symbol s, EnumConstantNameNode enumConstantNameCase) {
        super(s);
        this.enumConstantNameCase = enumConstantNameCase;
    }

    @Override
    public void accept(Visitor visitor) throws CompilerException {
        visitor.begin(this);
        Visitor v = visitor.visit(this);
            
        // At most one of the two children is non-null, so the order of these calls does not change
        // what is visited.
        this.checkNull(expressionCase, v);
        this.checkNull(enumConstantNameCase, v);

        visitor.end(this);
    }
}
