/*
 * Holds the ordered entries of a typedef body; accept visits each TjTypeDefBodyDeclarationNode in
 * list order after visit, and a null list leaves only the begin and end calls.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.ArrayList;

import lexer.Symbol;

public class TjTypeDefBodyNode extends SyntaxNode{
    private final ArrayList<TjTypeDefBodyDeclarationNode> tjTypeDefBodyList;

    public TjTypeDefBodyNode(Symbol s, ArrayList<TjTypeDefBodyDeclarationNode> tjTypeDefBodyList){
        super(s);
        this.tjTypeDefBodyList = tjTypeDefBodyList;
    }

    @Override
    public void accept(Visitor visitor) throws CompilerException {
        visitor.begin(this);
        Visitor v = visitor.visit(this);
            
        this.checkNull(tjTypeDefBodyList, v);

        visitor.end(this);
    }
}
