/*
 * Holds the labels stacked before one group of switch statements, split into the first label and a
 * list of any further ones.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.LinkedList;

import lexer.Symbol;

public class SwitchLabelsNode extends SyntaxNode { 
    /* SwitchLabels
     * head SwitchLabel
     * list of SwitchLabels
     */
    private SwitchLabelNode head;
    private LinkedList<SwitchLabelNode> switchLabelList;

    public SwitchLabelsNode(Symbol s, SwitchLabelNode head, LinkedList<SwitchLabelNode> switchLabelList) {
        super(s);
        this.head = head;
        this.switchLabelList = switchLabelList;
    }
    
    @Override
    public void accept(Visitor visitor) throws CompilerException {
        visitor.begin(this);
        Visitor v = visitor.visit(this);
            
        // The head is visited before the list so labels reach a Visitor in source order; a null
        // list adds nothing after the head.
        this.checkNull(head, v);
        this.checkNull(switchLabelList, v);

        visitor.end(this);
    }
}
