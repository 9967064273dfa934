/*
 * Represents a return statement with an optional expression, where null marks a bare return and
 * makes isVoidReturn true. accept wraps the child between begin and end.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class ReturnStatementNode extends SyntaxNode {
    /*
     * return expression;
     * optional
     */
    private ExpressionNode expression = null;

    public ReturnStatementNode(Symbol s, ExpressionNode expression) {
        super(s);
        this.expression = expression;
    }

    /**
     * return; without an expression.
     */
    public ReturnStatementNode(Symbol s) {
        super(s);
    }

    public boolean isVoidReturn() {
        return expression == null;
    }

    @Override
    public void accept(Visitor visitor) throws CompilerException {
        visitor.begin(this);
        Visitor v = visitor.visit(this);

        // The expression, null for a bare return, goes to checkNull with the visitor returned by
        // visit, not the one passed in.
        this.checkNull(expression, v);

        visitor.end(this);
    }
}
