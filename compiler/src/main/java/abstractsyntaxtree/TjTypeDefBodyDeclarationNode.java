/*
 * Represents one entry of a typedef body, which is either a lone semicolon or a member declaration
 * with its modifiers.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.ArrayList;

import lexer.Symbol;

public class TjTypeDefBodyDeclarationNode extends SyntaxNode{
    private final boolean isSemicolon;

    private final ArrayList<ModifierNode> modsList;
    private final TjTypeDefMemberDeclNode tjTypeDefMemberDecl;

    public TjTypeDefBodyDeclarationNode(Symbol s, boolean isSemicolon) {
        super(s);
        this.isSemicolon = isSemicolon;
        
        // All fields are final, so the semicolon form must still assign null to the modifier list
        // and member; accept then visits no child.
        modsList = null;
        tjTypeDefMemberDecl = null;
    }

    public TjTypeDefBodyDeclarationNode(Symbol s, ArrayList<ModifierNode> modsList, TjTypeDefMemberDeclNode tjTypeDefMemberDecl) {
        super(s);
        // hasSemicolon returns false for every node built by this constructor.
        this.isSemicolon = false;
        this.modsList = modsList;
        this.tjTypeDefMemberDecl = tjTypeDefMemberDecl;
    }

    public boolean hasSemicolon()
    {
        return isSemicolon;
    }

    @Override
    public void accept(Visitor visitor) throws CompilerException {
        visitor.begin(this);
        Visitor v = visitor.visit(this);
            
        // Modifiers are visited before the member they belong to.
        this.checkNull(modsList, v);
        this.checkNull(tjTypeDefMemberDecl, v);

        visitor.end(this);
    }
}
