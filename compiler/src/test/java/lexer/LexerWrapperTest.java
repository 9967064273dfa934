/*
 * Feeds source strings to LexerWrapper and compares the tokens, rendered as text by next(), with
 * expected strings. Tokens are read on demand, so each next(lex, n) continues from where the last
 * call stopped. The tests cover keywords and literal values, line counting across \n, \r\n and \r,
 * and the template state that splits '>>' and '>>>'. They also cover lookahead calls that leave
 * the position and template state untouched, mark/reset, and the LexerException messages.
 */
package lexer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import exceptions.LexerException;

import java.io.IOException;
import java.io.StringReader;
import java.util.Set;

import org.junit.jupiter.api.Test;

public class LexerWrapperTest {
    /**
     * Only these kinds get their value printed in brackets.
     */
    private static final Set<Integer> VALUED = Set.of(Sym.INT_L, Sym.LONG_L, Sym.FLOAT_L,
            Sym.DOUBLE_L, Sym.CHAR_L, Sym.STRING_L, Sym.BOOL_L, Sym.IDENTIFIER);

    private static LexerWrapper lexer(String src) throws IOException {
        return new LexerWrapper(new StringReader(src));
    }

    /**
     * The next n tokens as kind names, with the value of literals and identifiers in brackets and
     * "@line" before the first token of each line.
     */
    private static String next(LexerWrapper lex, int n) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Starting at -1 forces a line marker before the first token.
        int line = -1;
        for (int i = 0; i < n; i++) {
            Symbol s = lex.yylex();
            String t = s.toString();
            // The assignment inside append records the new line, so a marker appears only when the
            // line changes.
            if (s.line != line)
                sb.append(" @").append(line = s.line);
            // The kind name is the part of toString before its first '('; a Symbol whose toString
            // had no '(' would make indexOf return -1 and substring throw.
            sb.append(' ').append(t, 0, t.indexOf('('));
            if (VALUED.contains(s.sym))
                sb.append('[').append(s.value).append(']');
        }
        // The first character is the leading space of the first marker.
        return sb.substring(1);
    }

    @Test
    public void tokenStreamOfASource() throws IOException {
        LexerWrapper lex = lexer("package demo; import dortetia.lang.*;\n"
                + "/* block\r\n comment */ public final typedef Shape<T> extends B interfaces N {\r"
                + "  closuredec<String>(T) f(Object... r); // comment\n"
                + "}\n"
                + "typeimpl I implements Shape { typeswitch (x) { default { } } }\n"
                + "c = closure [int a = 017;] (T t) { return 'a'+'\\n'+5L+0x1Fl+1.5f+2e3+.5+2.*3\n"
                + " + \"q\\\"b\\tc\\101\\u0041\" + true + null; };\n"
                + "= += -= *= /= %= &= |= ^= <<= >>= >>>= || && | & ^ == != < > <= >= << >> >>>\n"
                + "+ - * / % ! ~ ++ -- ? : @ ,\n");
        // Numbers keep their source spelling (017, 0x1F, 2.), chars become their code values (97,
        // 10), and string escapes are resolved. "2.*3" lexes as DOUBLE_L 2. then OP_MULT. After
        // the last token each further call returns EOF again, hence the two EOFs in 134 tokens.
        assertEquals("@1 PACKAGE IDENTIFIER[demo] SEMICOLON IMPORT IDENTIFIER[dortetia] DOT"
                + " IDENTIFIER[lang] DOTSTAR SEMICOLON"
                + " @3 PUBLIC FINAL TYPEDEF IDENTIFIER[Shape] OP_LESS IDENTIFIER[T] OP_GREATER EXTENDS"
                + " IDENTIFIER[B] INTERFACES IDENTIFIER[N] CURLY_OPEN"
                + " @4 CLOSUREDEC OP_LESS IDENTIFIER[String] OP_GREATER BRACKET_OPEN IDENTIFIER[T]"
                + " BRACKET_CLOSE IDENTIFIER[f] BRACKET_OPEN IDENTIFIER[Object] TRIPLEDOT IDENTIFIER[r]"
                + " BRACKET_CLOSE SEMICOLON"
                + " @5 CURLY_CLOSE"
                + " @6 TYPEIMPL IDENTIFIER[I] IMPLEMENTS IDENTIFIER[Shape] CURLY_OPEN TYPESWITCH"
                + " BRACKET_OPEN IDENTIFIER[x] BRACKET_CLOSE CURLY_OPEN DEFAULT CURLY_OPEN CURLY_CLOSE"
                + " CURLY_CLOSE CURLY_CLOSE"
                + " @7 IDENTIFIER[c] OP_EQ CLOSUREDEF EDGECLAMPS_OPEN INT IDENTIFIER[a] OP_EQ INT_L[017]"
                + " SEMICOLON EDGECLAMPS_CLOSE BRACKET_OPEN IDENTIFIER[T] IDENTIFIER[t] BRACKET_CLOSE"
                + " CURLY_OPEN RETURN CHAR_L[97] OP_PLUS CHAR_L[10] OP_PLUS LONG_L[5] OP_PLUS"
                + " LONG_L[0x1F] OP_PLUS FLOAT_L[1.5f] OP_PLUS DOUBLE_L[2e3] OP_PLUS DOUBLE_L[.5]"
                + " OP_PLUS DOUBLE_L[2.] OP_MULT INT_L[3]"
                + " @8 OP_PLUS STRING_L[q\"b\tcAA] OP_PLUS BOOL_L[true] OP_PLUS NULL_L SEMICOLON"
                + " CURLY_CLOSE SEMICOLON"
                + " @9 OP_EQ OP_PLUS_SET OP_SUB_SET OP_MULT_SET OP_DIV_SET OP_MOD_SET OP_AND_SET"
                + " OP_OR_SET OP_XOR_SET OP_LEFT_SHIFT_SET OP_RIGHT_SHIFT_SET OP_RIGHT_RIGHT_SHIFT_SET"
                + " OR AND OP_OR OP_AND OP_XOR OP_EQEQ OP_NEQ OP_LESS OP_GREATER OP_LEQ OP_GEQ"
                + " OP_LEFT_SHIFT OP_RIGHT_SHIFT OP_RIGHT_RIGHT_SHIFT"
                + " @10 OP_PLUS OP_SUB OP_MULT OP_DIV OP_MOD OP_NOT OP_NEG OP_PLUS_PLUS OP_SUB_SUB"
                + " QUESTIONMARK COLON AT COMMA"
                + " @11 EOF EOF", next(lex, 134));
    }

    @Test
    public void greaterSignsInsideAndOutsideTemplateState() throws IOException {
        LexerWrapper lex = lexer("a >> b >>> c >>= d >>>= e\n"
                + "A<B<C<D<E>>>> x >>> y >> z");
        // Outside template state, runs of '>' form the shift and shift-assign operators.
        assertEquals("@1 IDENTIFIER[a] OP_RIGHT_SHIFT IDENTIFIER[b] OP_RIGHT_RIGHT_SHIFT IDENTIFIER[c]"
                + " OP_RIGHT_SHIFT_SET IDENTIFIER[d] OP_RIGHT_RIGHT_SHIFT_SET IDENTIFIER[e]"
                + " @2 IDENTIFIER[A] OP_LESS", next(lex, 11));
        // as the parser does: set after accepting '<' (so one token ahead), reset after each '>'
        for (int i = 0; i < 4; i++) {
            // Each pass reads B, C, D or E and only then sets the state, so the next token read
            // already sees it. On the fourth pass the first '>' of ">>>>" comes out alone as
            // OP_GREATER.
            next(lex, 1);
            lex.setTemplateState();
            // Three passes give '<'; the fourth gives the single '>' that follows E.
            assertEquals(i < 3 ? "@2 OP_LESS" : "@2 OP_GREATER", next(lex, 1));
        }
        for (int i = 0; i < 4; i++) {
            // The four sets are undone by four resets. While any remain, each further '>' of the
            // run still comes out alone, and x is read before the last reset.
            assertEquals(i < 3 ? "@2 OP_GREATER" : "@2 IDENTIFIER[x]", next(lex, 1));
            lex.resetTemplateState();
        }
        // After the last reset, ">>>" and ">>" lex as shift operators again.
        assertEquals("@2 OP_RIGHT_RIGHT_SHIFT IDENTIFIER[y] OP_RIGHT_SHIFT IDENTIFIER[z] EOF",
                next(lex, 5));
    }

    @Test
    public void lookaheadAndMarkResetKeepThePosition() throws IOException {
        LexerWrapper lex = lexer("@interface X; y = (i < j >> 1) ? a : b;");
        // Reading '@' makes it the current token, the one lookahead compares first.
        lex.yylex();
        // The int[] overload gives the same answer as the varargs form with the same kinds.
        assertTrue(lex.lookahead(Sym.AT, new int[] { Sym.INTERFACE }));
        assertTrue(lex.lookahead(Sym.AT, Sym.INTERFACE, Sym.IDENTIFIER, Sym.SEMICOLON));
        assertTrue(lex.lookahead(Sym.AT));
        // A match needs the kinds in order: INTERFACE is followed by IDENTIFIER here, not
        // SEMICOLON.
        assertFalse(lex.lookahead(Sym.AT, Sym.INTERFACE, Sym.SEMICOLON));
        // The first kind must match the current token, so INTERFACE fails even with no further
        // kinds.
        assertFalse(lex.lookahead(Sym.INTERFACE, new int[0]));
        // None of these lookaheads moved the position: '@' is still current and the next read
        // gives INTERFACE.
        assertEquals("AT", lex.getCurrentToken().toString().replaceAll("\\(.*", ""));
        assertEquals("@1 INTERFACE IDENTIFIER[X] SEMICOLON IDENTIFIER[y] OP_EQ BRACKET_OPEN",
                next(lex, 6));

        // a rule that reads in template state, as CastRule does for "(i < j >> 1)", must not
        // leave the parser with two '>' tokens, nor the template state set
        boolean matched = lex.lookahead(l -> {
            // The predicate reads the identifier i and '<' normally, then j, '>' and '>' in
            // template state.
            try {
                l.yylex();
                l.yylex();
                l.setTemplateState();
                return l.yylex().sym == Sym.IDENTIFIER && l.yylex().sym == Sym.OP_GREATER
                        && l.yylex().sym == Sym.OP_GREATER;
            } catch (IOException e) {
                return false;
            }
        });
        assertTrue(matched);
        // After the predicate returns, the position is back at '('; the reread after reset shows
        // ">>" again as one OP_RIGHT_SHIFT, so the template state was cleared too.
        assertEquals(Sym.BRACKET_OPEN, lex.getCurrentToken().sym);

        // mark records the position at '(', and reset returns there, so the same tokens are read
        // again and lexing continues past them.
        lex.mark();
        assertEquals("@1 IDENTIFIER[i] OP_LESS IDENTIFIER[j] OP_RIGHT_SHIFT", next(lex, 4));
        lex.reset();
        assertEquals(Sym.BRACKET_OPEN, lex.getCurrentToken().sym);
        assertEquals("@1 IDENTIFIER[i] OP_LESS IDENTIFIER[j] OP_RIGHT_SHIFT INT_L[1] BRACKET_CLOSE",
                next(lex, 6));
    }

    @Test
    public void unreadableInputRaisesLexerException() throws IOException {
        // A newline inside a string literal ends it unterminated; the first two reads take x and
        // '='.
        LexerWrapper unterminatedString = lexer("x = \"abc\n\";");
        next(unterminatedString, 2);
        LexerException ex = assertThrows(LexerException.class, unterminatedString::yylex);
        assertEquals("line 1: Unterminated string", ex.getMessage());

        LexerWrapper unterminatedComment = lexer("x\n/* never\n closed");
        next(unterminatedComment, 1);
        ex = assertThrows(LexerException.class, unterminatedComment::yylex);
        assertEquals("line 2: Unterminated comment", ex.getMessage());

        // The three inputs hold an unknown character, a char literal with two characters and an
        // unknown escape.
        assertThrows(LexerException.class, lexer("# b")::yylex);
        assertThrows(LexerException.class, lexer("'ab'")::yylex);
        assertThrows(LexerException.class, lexer("\"\\q\"")::yylex);
    }
}
