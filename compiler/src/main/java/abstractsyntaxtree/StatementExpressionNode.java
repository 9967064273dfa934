/*
 * Wraps the single expression of an expression statement, so a Visitor meets a statement-level
 * node first and then, unless visit returns null, the expression itself between begin and end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class StatementExpressionNode extends SyntaxNode { 
    /* statement expression
     * Expression
     */
    private ExpressionNode expression;

    public StatementExpressionNode(Symbol s, ExpressionNode expression) {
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
