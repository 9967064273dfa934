/*
 * Checks whether the tokens at the lexer's position form a typed declaration head: a type followed
 * by an identifier, such as Map<K, V> name or int[] counts. lexSymbol is seeded from the current
 * token and consumed through accept by the same recursive-descent steps as the cast and for-loop
 * rules. Two exceptions end the descent early: GenericException for malformed generic or dotted
 * syntax yields false, while ClosureDec signals an accepted form.
 */
package parser;

import java.io.IOException;

import lexer.LexerWrapper;
import lexer.Rule;
import lexer.Sym;
import lexer.Symbol;

public class TypeRule implements Rule {
    private class GenericException extends Exception {};
    /**
     * Unchecked, so it passes through the helpers' throws clauses without being declared and
     * unwinds every nested call up to checkRule.
     */
    private class ClosureDec extends RuntimeException {};

    private Symbol lexSymbol;

    @Override
    public boolean checkRule(LexerWrapper lexer) {
        boolean isRule = false;
        try {
            lexSymbol = lexer.getCurrentToken();
            isRule = checkType(lexer);
            // After the type exactly one identifier must follow; whatever comes after it is not
            // examined.
            if(isRule && accept(lexer,Sym.IDENTIFIER))
                return true;
            return false;
        }
        catch (IOException e) {
            return false;
        }
        catch(GenericException e) {
            return false;
        }
        catch(ClosureDec e) {
            // a closure declaration or wildcard directly after '<' counts as a match
            return true;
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
              // Generic arguments and dotted parts matter only through the tokens they consume and
              // the GenericException they may throw; their boolean results are dropped.
              checkGenericTypeRule(lexer);
              checkDotIdentifier(lexer);
              // Trailing '[]' pairs make an array type; a '[' without ']' fails the type.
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
          lexer.setTemplateState();
          // A closure declaration token or '?' right after '<' ends the parse at once, so the
          // other arguments, the '>' and the declared name are never read. Because '?' is caught
          // here, the wildcard branch of checkGenericParameter is reached only for arguments after
          // a comma.
          if(accept(lexer, Sym.CLOSUREDEC))
             throw new ClosureDec();
          if(accept(lexer, Sym.QUESTIONMARK))
             throw new ClosureDec();
          if(checkGenericParameter(lexer)) {
              while (accept(lexer, Sym.COMMA)) {
                  if (!checkGenericParameter(lexer)) {
                      lexer.resetTemplateState();
                      throw new GenericException();
                  }
              }
              // For List<A, B>, the first parameter A, the comma loop for B, then '>' complete the
              // arguments and return true.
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
        // Compares against the lookahead and, on a match, consumes it by reading the next token.
        if (symbol == lexSymbol.sym) {
            lexSymbol = lexer.yylex();
            return true;
        }

        return false;

    }
}
