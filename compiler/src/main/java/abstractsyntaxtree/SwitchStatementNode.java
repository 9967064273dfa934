/*
 * Represents a switch statement as its parenthesised selector expression plus a list of group
 * collections. accept visits the selector first and then each SwitchBlockStatementGroupsNode in
 * list order, so a Visitor has seen the switched value before any label or body.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.List;

import lexer.Symbol;

public class SwitchStatementNode extends SyntaxNode { 
    /* SwitchStatement
     * switch ( expression ) 
     * list of SwitchBlockStatementGroups 
     */
    private ParExpressionNode parExpression;

    private List<SwitchBlockStatementGroupsNode> switchBlockStatementGroups;

    public SwitchStatementNode(Symbol s, ParExpressionNode parExpression, List<SwitchBlockStatementGroupsNode> switchBlockStatementGroups) {
        super(s);
        this.parExpression = parExpression;
        this.switchBlockStatementGroups = switchBlockStatementGroups;
    }

    @Override
    public void accept(Visitor visitor) throws CompilerException {
        visitor.begin(this);
        Visitor v = visitor.visit(this);
            
        this.checkNull(parExpression, v);
        this.checkNull(switchBlockStatementGroups, v);

        visitor.end(this);
    }
}
