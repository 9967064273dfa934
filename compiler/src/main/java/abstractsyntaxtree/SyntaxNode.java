/*
 * Base of every tree node: it records the source symbol and its line, and supplies the checkNull
 * helpers that subclasses call from accept to pass a visitor on to optional children and child
 * lists.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.util.List;

import lexer.LexerWrapper;
import lexer.Symbol;

public abstract class SyntaxNode {
    public static LexerWrapper lexer;
    
    private int lineNr;
    private final Symbol symbol;

    public SyntaxNode() {
        symbol = null;
        // Nodes built without a symbol report Integer.MIN_VALUE from getLine and null from
        // getSymbol.
        lineNr = Integer.MIN_VALUE;
    }

    public SyntaxNode (Symbol s) {
        lineNr = s.line;
        symbol = s;
    }

    public int getLine(){
        return lineNr;
    }

    public Symbol getSymbol(){
        return symbol;
    }

    public abstract void accept (Visitor v) throws CompilerException;

    /**
     * Returns true when nothing was visited, either because the visitor is null or the child is
     * absent, and false once n.accept has run.
     */
    protected boolean checkNull(SyntaxNode n, Visitor v) throws CompilerException {
        if (v == null) {
            return true;
        }

        if (n != null) {
           n.accept(v);
           return false;
        }

        return true;
    }

    /**
     * Same contract for lists: elements are visited in iteration order, and a non-null empty list
     * still returns false though no element was visited.
     */
    protected boolean checkNull(List<? extends SyntaxNode> list, Visitor v) throws CompilerException {
        if (v == null) {
            return true;
        }

        if (list != null) {
            for (SyntaxNode s : list) {
                s.accept(v);
            }
            return false;
        }

        return true;
    }
}
