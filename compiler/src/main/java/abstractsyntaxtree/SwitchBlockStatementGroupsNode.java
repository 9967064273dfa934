/*
 * Collects the label-and-statement groups of a switch body into one node. accept visits each group
 * in list order through the list overload of checkNull; a null list is skipped and an empty list
 * visits nothing, so in both cases only begin and end run.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;

import lexer.Symbol;

public class SwitchBlockStatementGroupsNode extends SyntaxNode { 
    /* SwitchBlockStatementGroups
       SwitchBlockStatementGroups ::= {SwitchBlockStatementGroup}	
     */
    private LinkedList<SwitchBlockStatementGroupNode> switchBlockStatementGroupList;

    public SwitchBlockStatementGroupsNode(Symbol s, LinkedList<SwitchBlockStatementGroupNode> switchBlockStatementGroupList) {
        super(s);
        this.switchBlockStatementGroupList = switchBlockStatementGroupList;
    }
    
    @Override
    public void accept(Visitor visitor) throws CompilerException {
        visitor.begin(this);
        Visitor v = visitor.visit(this);
            
        this.checkNull(switchBlockStatementGroupList, v);

        visitor.end(this);
    }
}
