/*
 * Pairs the case labels of one switch group with the statements they lead to, so a Visitor sees
 * the group node, then its labels, then its statements, in the order they appear in the source.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class SwitchBlockStatementGroupNode extends SyntaxNode { 
    /* SwitchBlockStatementGroup
     * SwitchLabels BlockStatements
     */
    private SwitchLabelsNode switchLabels;
    private BlockStatementsNode blockStatements;

    public SwitchBlockStatementGroupNode(Symbol s, SwitchLabelsNode switchLabels, BlockStatementsNode blockStatements) {
        super(s);
        this.switchLabels = switchLabels;
        this.blockStatements = blockStatements;
    }

    @Override
    public void accept(Visitor visitor) throws CompilerException {
        visitor.begin(this);
        Visitor v = visitor.visit(this);
            
        this.checkNull(switchLabels, v);
        this.checkNull(blockStatements, v);

        visitor.end(this);
    }
}
