/*
 * Recognises whether the tokens at the lexer's current position form a cast prefix: an opening
 * bracket, a type, then a closing bracket. checkRule seeds the shared lookahead lexSymbol, then a
 * small recursive descent (checkType, checkRefType, checkGenericTypeRule, checkGenericParameter,
 * checkDotIdentifier) consumes tokens through accept. Malformed generic arguments or dotted names
 * abandon the whole descent by throwing GenericException, which checkRule turns into false, as it
 * does with IOException.
 */
package parser;

import java.io.IOException;

import lexer.LexerWrapper;
import lexer.Rule;
import lexer.Sym;
import lexer.Symbol;

public class CastRule implements Rule {
   /**
    * Thrown from deep inside the type descent to abandon it at once; only checkRule catches it.
    */
   private class GenericException extends Exception {
   };

    /**
     * Current lookahead token; accept compares against it and replaces it with the next token on a
     * match.
     */
    private Symbol lexSymbol;

    @Override
    public boolean checkRule(LexerWrapper lex) {
        boolean isRule = false;
        try {
            lexSymbol = lex.getCurrentToken();
            if(!accept(lex,Sym.BRACKET_OPEN))
                return false;
            // Example: ( List < String > [ ] ) passes as identifier List, generic argument String,
            // one bracket pair, then the closing bracket; ( int ) passes through checkBaseType
            // instead.
            isRule = checkType(lex);
            if(isRule && accept(lex,Sym.BRACKET_CLOSE))
                return true;
            return false;
        }
        catch (IOException e) {
            return false;
        }
        catch(GenericException e) {
            return false;
        }
    }

    private boolean checkDotIdentifier(LexerWrapper lex) throws IOException,GenericException {
        boolean isDotIdent = false;
        while (accept(lex,Sym.DOT)) {
            if(!accept(lex, Sym.IDENTIFIER))
                throw new GenericException();
            checkGenericTypeRule(lex);
            isDotIdent = true;
        }
        return isDotIdent;
    }

    private boolean checkRefType(LexerWrapper lexer) throws IOException,GenericException {
        if(accept(lexer, Sym.IDENTIFIER)) {
            // The results of checkGenericTypeRule and checkDotIdentifier are ignored here; they
            // matter only through the tokens they consume and the GenericException they may throw.
            checkGenericTypeRule(lexer);
            checkDotIdentifier(lexer);
            // Each '[' must be followed directly by ']'; an unpaired '[' makes the whole type
            // fail.
            while (accept(lexer, Sym.EDGECLAMPS_OPEN)) {
                if (!accept(lexer, Sym.EDGECLAMPS_CLOSE))
                    return false;
            }
            return true;
        }    else {
                if(checkBaseType(lexer)) {
                    while (accept(lexer, Sym.EDGECLAMPS_OPEN)) {
                        if (!accept(lexer, Sym.EDGECLAMPS_CLOSE))
                            return false;
                    }

                return true;
            }
        }
        return false;
    }
    private boolean checkType(LexerWrapper lexer) throws IOException, GenericException {
        if(checkRefType(lexer))
            return true;
        return false;

    }
    private boolean checkBaseType(LexerWrapper lexer) throws IOException {
        if(accept(lexer,Sym.INT))
            return true;
        else if(accept(lexer,Sym.FLOAT))
            return true;
        else if(accept(lexer,Sym.DOUBLE))
            return true;
        else if(accept(lexer,Sym.LONG))
            return true;
        else if(accept(lexer,Sym.SHORT))
            return true;
        else if(accept(lexer,Sym.CHAR))
            return true;
        else if(accept(lexer,Sym.BOOLEAN))
            return true;
        else if(accept(lexer,Sym.BYTE))
            return true;
        return false;
    }

    private boolean checkGenericTypeRule(LexerWrapper lexer) throws IOException, GenericException {
        if(accept(lexer,Sym.OP_LESS)) {
            // The lexer stays in its template state only while the arguments are read, and is
            // switched back on each path that returns or throws GenericException.
            lexer.setTemplateState();
            if(checkGenericParameter(lexer)) {
                while (accept(lexer, Sym.COMMA)) {
                    if (!checkGenericParameter(lexer)) {
                        lexer.resetTemplateState();
                        throw new GenericException();
                    }
                }
                if (accept(lexer, Sym.OP_GREATER)) {
                    lexer.resetTemplateState();
                    return true;
                }
            }
            lexer.resetTemplateState();
            throw new GenericException();
        }
        return false;
    }

    private boolean checkGenericParameter(LexerWrapper lexer) throws IOException, GenericException {
        // Accepts ? alone, ? super T and ? extends T; after super or extends the bound must be a
        // full reference type.
        if(accept(lexer,Sym.QUESTIONMARK)) {
            // a bare wildcard without bound is accepted
            if(!((accept(lexer,Sym.SUPER))|| (accept(lexer,Sym.EXTENDS))))
                return true;
            if(checkRefType(lexer))
                return true;
            return false;
        }
        else if(checkRefType(lexer))
                return true;

        return false;
    }

    private boolean accept(LexerWrapper lexer, int symbol) throws IOException {
        if (symbol == lexSymbol.sym) {
            lexSymbol = lexer.yylex();
            return true;
        }

        return false;

    }
}
