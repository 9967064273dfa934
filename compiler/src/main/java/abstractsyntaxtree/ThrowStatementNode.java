/*
 * Holds the expression of a throw statement and visits it between begin and end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class ThrowStatementNode extends SyntaxNode { 
    /* 	
     * throw Exception;
     * optional
     */
    private ExpressionNode expression = null;

    /**
     * Leaves the symbol null, the line at Integer.MIN_VALUE and the expression null, so accept
     * visits no child.
     */
    public ThrowStatementNode() {}

    public ThrowStatementNode(Symbol s, ExpressionNode expression) {
        super(s);
        this.expression = expression;
    }
    
    @Override
    public void accept(Visitor visitor) throws CompilerException {
        visitor.begin(this);
        Visitor v = visitor.visit(this);
            
        this.checkNull(expression, v);

        visitor.end(this);
    }
}
