/*
 * Tests whether a fixed sequence of token kinds starts at the current symbol, restoring the lexer
 * position afterwards so no tokens are consumed.
 */
package parser;

import java.io.IOException;

import lexer.LexerWrapper;
import lexer.Symbol;

public class RuleSwitcher {
    /**
     * Expected token kinds in order; index 0 is compared with the already-read symbol, so at least
     * one must be given.
     */
    private int[] rules;
    private LexerWrapper lex;
    private Symbol symbol;

    public RuleSwitcher(Symbol symbol,LexerWrapper lex,int... ruleSymbols) {
        this.symbol = symbol;
        this.lex = lex;
        this.rules = ruleSymbols;
    }


    // looks ahead for the given symbol sequence without consuming tokens
    public boolean test() {
        if(symbol.sym == rules[0]) {
                lex.mark();
                   try {
                       for (int i = 1; i < rules.length; i++){
                           Symbol s = lex.yylex();
                           if(s.sym != (rules[i])) {
                               lex.reset();
                               return false;
                           }
                       }
                   }
                   catch(IOException ex) {
                       // Each exit after mark resets, including this IOException path.
                       lex.reset();
                       return false;
                   }
                   lex.reset();
                   return true;
        }
        return false;
    }
}
