/*
 * Stores a synchronized statement as the parenthesised lock expression and the guarded block.
 * accept hands both to the visitor returned by visit, expression first, so the lock expression is
 * seen before the block it guards.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class SynchronizedStatementNode extends SyntaxNode { 
    /* SynchronizedStatement
     * synchronized ParExpression
     * Block
     */
    private ParExpressionNode parExpression;
    
    private BlockNode block;

    public SynchronizedStatementNode(Symbol s, ParExpressionNode parExpression, BlockNode block) {
        super(s);
        this.parExpression = parExpression;
        this.block = block;
    }
    
    @Override
    public void accept(Visitor visitor) throws CompilerException {
        visitor.begin(this);
        Visitor v = visitor.visit(this);
            
        this.checkNull(parExpression, v);
        this.checkNull(block, v);

        visitor.end(this);
    }
}
