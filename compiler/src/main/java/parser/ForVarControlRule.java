/*
 * Decides whether the tokens at the lexer's position begin a for-loop variable declaration: a type
 * and a name followed by '=' for a classic loop or ':' for an enhanced loop. checkRule seeds
 * lexSymbol from the lexer's current token, and the type is parsed by the same recursive-descent
 * steps as the cast rule, all advancing through accept. A leading final or '@' is taken as a match
 * without reading further. Bad generic or dotted syntax throws GenericException, which, like
 * IOException, makes checkRule return false.
 */
package parser;

import java.io.IOException;

import lexer.LexerWrapper;
import lexer.Rule;
import lexer.Sym;
import lexer.Symbol;

class ForVarControlRule implements Rule {
    /**
     * Unwinds the nested type parsing on malformed input; checkRule maps it to false.
     */
    private class GenericException extends Exception {};
    /**
     * Lookahead token shared by all helpers and advanced only by accept.
     */
    private Symbol lexSymbol;


    public ForVarControlRule() {
    }

    @Override
    public boolean checkRule(LexerWrapper lexer) {
        boolean isRule = false;
        try {
            lexSymbol = lexer.getCurrentToken();
            if (accept(lexer, Sym.FINAL) || accept(lexer, Sym.AT))
                return true;
            isRule = checkType(lexer);
            if (isRule && accept(lexer, Sym.IDENTIFIER)) {
                if (accept(lexer, Sym.OP_EQ) || accept(lexer, Sym.COLON))
                    return true;
                // optional array brackets after the variable name
                do {
                    // Trace for int a [ ] = : after a, the loop accepts '[' then ']', repeats,
                    // finds no '[', accepts '=' and returns true.
                    if (!accept(lexer, Sym.EDGECLAMPS_OPEN)) {
                        if (accept(lexer, Sym.OP_EQ) || accept(lexer, Sym.COLON))
                            return true;
                        else
                            return false;
                    }
                } while (accept(lexer, Sym.EDGECLAMPS_CLOSE));
                // Reached when a '[' after the variable name is not followed by ']'.
                return false;
            }
            return false;
        } catch (IOException e) {
            return false;
        } catch (GenericException e) {
            return false;
        }
    }

    private boolean checkDotIdentifier(LexerWrapper lex) throws IOException,GenericException {
        boolean isDotIdent = false;

        while (accept(lex,Sym.DOT)) {
            if(!accept(lex, Sym.IDENTIFIER))
                throw new GenericException();
            // Each dotted segment may carry its own generic arguments, as in Outer<A>.Inner<B>.
            checkGenericTypeRule(lex);
            isDotIdent = true;
        }
        return isDotIdent;
    }



    private boolean checkRefType(LexerWrapper lexer) throws IOException,GenericException {
        if(accept(lexer, Sym.IDENTIFIER)) {
            checkGenericTypeRule(lexer);
            checkDotIdentifier(lexer);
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
            // Template state holds only between '<' and the matching '>'; it is reset before each
            // return or GenericException.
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
        if(accept(lexer,Sym.QUESTIONMARK)) {
            // A wildcard with no super or extends is complete on its own; with one, a reference
            // type must follow as the bound.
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
        // On a match the token is consumed by pulling the next one from yylex; otherwise the
        // position does not move.
        if (symbol == lexSymbol.sym) {
            lexSymbol = lexer.yylex();
            return true;
        }

        return false;

    }

}
