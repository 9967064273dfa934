/*
 * Turns the source text into Symbol tokens for the parser. The constructor reads the whole input
 * into buf, and each yylex call skips blanks and comments. scan then picks a branch by the first
 * character (identifier or keyword, number, string, char or operator) and returns one Symbol. All
 * scanning state is pos, line, templateDepth and current; position and restore snapshot it as a
 * Position, and lookahead, mark and reset are built on that snapshot. The parser raises
 * templateDepth while inside type arguments, so that each '>' closes only one list.
 */
package lexer;

import exceptions.LexerException;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * The parser's token source: a hand-written scanner over the whole source held as a char[]. No
 * token is buffered; every lookahead and reset goes back to a saved source position and scans
 * again, so the tokens after it follow the template state in force at that moment.
 *
 * Literal values: STRING_L is the content without quotes and with escapes decoded; CHAR_L is the
 * decimal code of the character; LONG_L drops its l/L suffix; other numbers keep the text as
 * written; BOOL_L is true or false.
 */
public class LexerWrapper {
    /**
     * Maps the exact identifier text to its keyword kind. It is filled once from two parallel
     * arrays where names[i] pairs with syms[i], so an entry added to one array must go at the same
     * index in the other.
     */
    private static final Map<String, Integer> KEYWORDS = new HashMap<String, Integer>();

    static {
        String[] names = { "abstract", "assert", "boolean", "break", "byte", "case", "catch", "char",
                "class", "continue", "default", "do", "double", "else", "enum", "extends", "final",
                "finally", "float", "for", "if", "implements", "import", "instanceof", "int",
                "interface", "long", "native", "new", "package", "private", "protected", "public",
                "return", "short", "static", "strictfp", "super", "switch", "synchronized", "this",
                "throw", "throws", "transient", "try", "void", "volatile", "while", "typedef",
                "typeimpl", "typeswitch", "interfaces", "closuredec", "closure", "true", "false",
                "null" };
        // true and false both map to BOOL_L, so only the token text tells them apart; the word
        // closure maps to CLOSUREDEF.
        int[] syms = { Sym.ABSTRACT, Sym.ASSERT, Sym.BOOLEAN, Sym.BREAK, Sym.BYTE, Sym.CASE,
                Sym.CATCH, Sym.CHAR, Sym.CLASS, Sym.CONTINUE, Sym.DEFAULT, Sym.DO, Sym.DOUBLE,
                Sym.ELSE, Sym.ENUM, Sym.EXTENDS, Sym.FINAL, Sym.FINALLY, Sym.FLOAT, Sym.FOR, Sym.IF,
                Sym.IMPLEMENTS, Sym.IMPORT, Sym.INSTANCEOF, Sym.INT, Sym.INTERFACE, Sym.LONG,
                Sym.NATIVE, Sym.NEW, Sym.PACKAGE, Sym.PRIVATE, Sym.PROTECTED, Sym.PUBLIC, Sym.RETURN,
                Sym.SHORT, Sym.STATIC, Sym.STRICTFP, Sym.SUPER, Sym.SWITCH, Sym.SYNCHRONIZED,
                Sym.THIS, Sym.THROW, Sym.THROWS, Sym.TRANSIENT, Sym.TRY, Sym.VOID, Sym.VOLATILE,
                Sym.WHILE, Sym.TYPEDEF, Sym.TYPEIMPL, Sym.TYPESWITCH, Sym.INTERFACES, Sym.CLOSUREDEC,
                Sym.CLOSUREDEF, Sym.BOOL_L, Sym.BOOL_L, Sym.NULL_L };
        for (int i = 0; i < names.length; i++) {
            KEYWORDS.put(names[i], syms[i]);
        }
    }

    /**
     * The full source; pos indexes the next unread char.
     */
    private final char[] buf;
    private int pos;
    /**
     * Starts at 1 and is incremented only by newline(), so every consumed line terminator must go
     * through that method or later tokens report the wrong line.
     */
    private int line = 1;
    // Open '<' ... '>' lists; while above 0 every '>' is a single OP_GREATER.
    private int templateDepth;
    /**
     * The token last returned by yylex. It is null until the first call, so lookahead(int, int...)
     * needs one yylex before it, as Parser.parse does.
     */
    private Symbol current;

    /**
     * A scanner position with the line, template state and current token in force there.
     */
    private record Position(int pos, int line, int templateDepth, Symbol current) {
    }

    /**
     * Set only by mark(), so mark() must run before the first reset().
     */
    private Position mark;

    /**
     * Reads the whole source at once.
     */
    public LexerWrapper(Reader in) throws IOException {
        CharArrayWriter w = new CharArrayWriter();
        // An empty reader gives an empty buf, for which the first yylex already returns EOF.
        in.transferTo(w);
        buf = w.toCharArray();
    }

    /**
     * Scans the next token and makes it the current one. At the end of input it returns EOF on
     * every call.
     */
    public Symbol yylex() throws IOException {
        current = scan();
        return current;
    }

    public Symbol getCurrentToken() {
        return current;
    }

    /**
     * True iff the current token is of kind current and the next tokens are of the kinds in
     * following. Consumes nothing.
     */
    public boolean lookahead(int current, int... following) throws IOException {
        // this.current is the field; the parameter of the same name is the expected kind. With an
        // empty following list the result rests on this test alone and nothing is scanned.
        if (this.current.sym != current)
            return false;
        Position saved = position();
        try {
            // Each yylex overwrites current, which the finally block puts back. For "x :" with
            // IDENTIFIER and COLON, exactly one extra token is scanned and compared.
            for (int s : following) {
                if (yylex().sym != s)
                    return false;
            }
            return true;
        } finally {
            // Runs on the early false return and on exceptions too, so a failed check leaves the
            // scanner where it was.
            restore(saved);
        }
    }

    /**
     * Runs the rule from the current token and then restores position, current token and template
     * state, whatever the rule left behind.
     */
    public boolean lookahead(Rule rule) throws IOException {
        Position saved = position();
        try {
            return rule.checkRule(this);
        } finally {
            restore(saved);
        }
    }

    public void mark() {
        mark = position();
    }

    /**
     * Goes back to the last mark; the following tokens are scanned again.
     */
    public void reset() {
        restore(mark);
    }

    private Position position() {
        // Holds only ints and a Symbol reference; since no tokens are buffered, restoring this is
        // all a rewind needs.
        return new Position(pos, line, templateDepth, current);
    }

    private void restore(Position p) {
        pos = p.pos();
        line = p.line();
        templateDepth = p.templateDepth();
        current = p.current();
    }

    public void setTemplateState() {
        // The parser calls this after accepting the '<' of type arguments and pairs it with
        // resetTemplateState on the matching '>'. Because tokens are rescanned, a lookahead over
        // "a<b>>c" sees different tokens depending on this count.
        templateDepth++;
    }

    public void resetTemplateState() {
        // Clamped at 0, so an unpaired reset leaves the count at 0 and '>' is scanned in its
        // normal, longest-match way.
        if (templateDepth > 0)
            templateDepth--;
    }

    private Symbol scan() {
        skipBlanksAndComments();
        // The EOF text is empty. Since pos stays at the end, every later call returns a fresh EOF
        // as well.
        if (pos >= buf.length)
            return new Symbol(Sym.EOF, "", line);
        int start = pos;
        char c = buf[pos];
        // Java identifier rules apply, so '$' and '_' can start a name. The whole run is read
        // before the keyword lookup, so "classes" is an IDENTIFIER, not CLASS followed by "es".
        if (Character.isJavaIdentifierStart(c)) {
            while (pos < buf.length && Character.isJavaIdentifierPart(buf[pos]))
                pos++;
            String text = new String(buf, start, pos - start);
            Integer kw = KEYWORDS.get(text);
            return new Symbol(kw == null ? Sym.IDENTIFIER : kw, text, line);
        }
        // A '.' followed by a digit starts a number, so ".5" becomes DOUBLE_L while "a.b" yields
        // DOT.
        if (isDigit(c) || (c == '.' && isDigit(peek(1))))
            return scanNumber();
        if (c == '"')
            return scanString();
        if (c == '\'')
            return scanChar();
        // Consumed before the switch, so symbol() spans from start through this char and match()
        // tests only the chars after it.
        pos++;
        switch (c) {
        case '(': return symbol(Sym.BRACKET_OPEN, start);
        case ')': return symbol(Sym.BRACKET_CLOSE, start);
        case '{': return symbol(Sym.CURLY_OPEN, start);
        case '}': return symbol(Sym.CURLY_CLOSE, start);
        case '[': return symbol(Sym.EDGECLAMPS_OPEN, start);
        case ']': return symbol(Sym.EDGECLAMPS_CLOSE, start);
        case ';': return symbol(Sym.SEMICOLON, start);
        case ',': return symbol(Sym.COMMA, start);
        case '@': return symbol(Sym.AT, start);
        case ':': return symbol(Sym.COLON, start);
        case '?': return symbol(Sym.QUESTIONMARK, start);
        case '~': return symbol(Sym.OP_NEG, start);
        case '.':
            // The first '.' is already consumed, so ".." here completes "...".
            if (match("..")) return symbol(Sym.TRIPLEDOT, start);
            if (match("*")) return symbol(Sym.DOTSTAR, start);
            return symbol(Sym.DOT, start);
        case '=': return symbol(match("=") ? Sym.OP_EQEQ : Sym.OP_EQ, start);
        case '!': return symbol(match("=") ? Sym.OP_NEQ : Sym.OP_NOT, start);
        case '*': return symbol(match("=") ? Sym.OP_MULT_SET : Sym.OP_MULT, start);
        case '/': return symbol(match("=") ? Sym.OP_DIV_SET : Sym.OP_DIV, start);
        case '%': return symbol(match("=") ? Sym.OP_MOD_SET : Sym.OP_MOD, start);
        case '^': return symbol(match("=") ? Sym.OP_XOR_SET : Sym.OP_XOR, start);
        case '+':
            if (match("+")) return symbol(Sym.OP_PLUS_PLUS, start);
            return symbol(match("=") ? Sym.OP_PLUS_SET : Sym.OP_PLUS, start);
        case '-':
            if (match("-")) return symbol(Sym.OP_SUB_SUB, start);
            return symbol(match("=") ? Sym.OP_SUB_SET : Sym.OP_SUB, start);
        case '&':
            if (match("&")) return symbol(Sym.AND, start);
            return symbol(match("=") ? Sym.OP_AND_SET : Sym.OP_AND, start);
        case '|':
            if (match("|")) return symbol(Sym.OR, start);
            return symbol(match("=") ? Sym.OP_OR_SET : Sym.OP_OR, start);
        case '<':
            // The first '<' is already consumed, so "<=" here means "<<=" and "<" means "<<". The
            // longer form is tried first.
            if (match("<=")) return symbol(Sym.OP_LEFT_SHIFT_SET, start);
            if (match("<")) return symbol(Sym.OP_LEFT_SHIFT, start);
            return symbol(match("=") ? Sym.OP_LEQ : Sym.OP_LESS, start);
        case '>':
            // Inside type arguments '>' is always a single char, so "List<List<T>>" gives two
            // OP_GREATER tokens instead of one OP_RIGHT_SHIFT.
            if (templateDepth > 0) return symbol(Sym.OP_GREATER, start);
            // Longest first after the consumed '>': ">>=" makes ">>>=", ">>" makes ">>>", ">="
            // makes ">>=" and ">" makes ">>".
            if (match(">>=")) return symbol(Sym.OP_RIGHT_RIGHT_SHIFT_SET, start);
            if (match(">>")) return symbol(Sym.OP_RIGHT_RIGHT_SHIFT, start);
            if (match(">=")) return symbol(Sym.OP_RIGHT_SHIFT_SET, start);
            if (match(">")) return symbol(Sym.OP_RIGHT_SHIFT, start);
            return symbol(match("=") ? Sym.OP_GEQ : Sym.OP_GREATER, start);
        default:
            throw new LexerException("Illegal character '" + c + "'", line);
        }
    }

    private Symbol symbol(int sym, int start) {
        return new Symbol(sym, new String(buf, start, pos - start), line);
    }

    private char peek(int offset) {
        // The '\0' returned past the end matches none of the characters callers compare against,
        // so callers need no bounds check of their own.
        return pos + offset < buf.length ? buf[pos + offset] : '\0';
    }

    /**
     * Consumes s if the input continues with it.
     */
    private boolean match(String s) {
        // The bounds test comes first, so a partial match at the end of buf returns false instead
        // of reading past it. pos moves only on a full match.
        if (pos + s.length() > buf.length)
            return false;
        for (int i = 0; i < s.length(); i++) {
            if (buf[pos + i] != s.charAt(i))
                return false;
        }
        pos += s.length();
        return true;
    }

    private static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * Consumes one line terminator (\n, \r\n or \r) if one is at pos and counts it.
     */
    private boolean newline() {
        // "\r\n" is tried before "\r" so that a CRLF pair counts as one line, not two.
        if (match("\r\n") || match("\r") || match("\n")) {
            line++;
            return true;
        }
        return false;
    }

    private void skipBlanksAndComments() {
        while (pos < buf.length) {
            char c = buf[pos];
            if (newline()) {
                continue;
            } else if (c == ' ' || c == '\t' || c == '\f') {
                pos++;
            } else if (match("//")) {
                // Stops before the terminator, which newline() then consumes on the next loop pass
                // so the line count stays right.
                while (pos < buf.length && buf[pos] != '\n' && buf[pos] != '\r')
                    pos++;
            } else if (c == '/' && peek(1) == '*') {
                // Kept so that an unterminated comment reports the line where it started, not the
                // end of input.
                int startLine = line;
                pos += 2;
                while (!match("*/")) {
                    if (pos >= buf.length)
                        throw new LexerException("Unterminated comment", startLine);
                    if (!newline())
                        pos++;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Decimal, octal, hex and binary integers and floats as in Java. The text is kept, apart from
     * the l/L suffix of a long.
     */
    private Symbol scanNumber() {
        int start = pos;
        boolean isFloat = false;
        if (buf[pos] == '0' && (peek(1) == 'x' || peek(1) == 'X')) {
            pos += 2;
            // digits counts hex digits on both sides of '.', so "0x.8p0" is accepted while "0x"
            // and "0x." throw.
            int digits = skipDigits(16);
            if (match(".")) {
                digits += skipDigits(16);
                isFloat = true;
            }
            if (digits == 0)
                throw new LexerException("Malformed hexadecimal number", line);
            if (peek(0) == 'p' || peek(0) == 'P') {
                pos++;
                skipExponent();
                isFloat = true;
            } else if (isFloat) {
                throw new LexerException("Hexadecimal float needs a p exponent", line);
            }
        } else if (buf[pos] == '0' && (peek(1) == 'b' || peek(1) == 'B')) {
            pos += 2;
            if (skipDigits(2) == 0)
                throw new LexerException("Malformed binary number", line);
        } else {
            // The leading digits may be absent when the number starts with '.'. "1." with nothing
            // after it is DOUBLE_L with text "1.".
            skipDigits(10);
            if (match(".")) {
                skipDigits(10);
                isFloat = true;
            }
            if (peek(0) == 'e' || peek(0) == 'E') {
                pos++;
                skipExponent();
                isFloat = true;
            }
        }
        // The f/F and d/D suffixes are taken on integer forms too, so "1f" becomes FLOAT_L "1f".
        // In a hex number f and d are digits that skipDigits already consumed, so "0x1F" stays
        // INT_L.
        char suffix = peek(0);
        if (suffix == 'f' || suffix == 'F') {
            pos++;
            return symbol(Sym.FLOAT_L, start);
        }
        if (suffix == 'd' || suffix == 'D') {
            pos++;
            return symbol(Sym.DOUBLE_L, start);
        }
        if (isFloat)
            return symbol(Sym.DOUBLE_L, start);
        if (suffix == 'l' || suffix == 'L') {
            // Built before the suffix is consumed, so the text omits it: "10L" gives LONG_L "10".
            Symbol s = symbol(Sym.LONG_L, start);
            pos++;
            return s;
        }
        return symbol(Sym.INT_L, start);
    }

    private int skipDigits(int radix) {
        int n = 0;
        // Underscores are consumed and counted as digits. Character.digit also accepts non-ASCII
        // Unicode digits and, for radix 16, letters in either case.
        while (pos < buf.length && (Character.digit(buf[pos], radix) >= 0 || buf[pos] == '_')) {
            pos++;
            n++;
        }
        return n;
    }

    private void skipExponent() {
        if (peek(0) == '+' || peek(0) == '-')
            pos++;
        // At least one decimal digit must follow the optional sign, so "1e+" throws.
        if (skipDigits(10) == 0)
            throw new LexerException("Malformed exponent", line);
    }

    private Symbol scanString() {
        pos++;
        StringBuilder sb = new StringBuilder();
        while (true) {
            // A raw line break inside a string is an error; only an escape such as \n puts a
            // newline into the value.
            if (pos >= buf.length || buf[pos] == '\n' || buf[pos] == '\r')
                throw new LexerException("Unterminated string", line);
            char c = buf[pos++];
            if (c == '"')
                return new Symbol(Sym.STRING_L, sb.toString(), line);
            sb.append(c == '\\' ? escape() : c);
        }
    }

    /**
     * The value is the character's code in decimal, since characters are numbers in DorteTia.
     */
    private Symbol scanChar() {
        pos++;
        // An empty literal '' is rejected, and so is a quote directly followed by a line break.
        if (pos >= buf.length || buf[pos] == '\'' || buf[pos] == '\n' || buf[pos] == '\r')
            throw new LexerException("Malformed character literal", line);
        char c = buf[pos++];
        if (c == '\\')
            c = escape();
        if (!match("'"))
            throw new LexerException("Unterminated character literal", line);
        // Integer.toString widens the char to int, so 'A' gives "65" and '\n' gives "10".
        return new Symbol(Sym.CHAR_L, Integer.toString(c), line);
    }

    /**
     * Decodes the escape after a backslash: \b \t \n \f \r \" \' \\, octal \0 to \377 and
     * \\uXXXX.
     */
    private char escape() {
        // The char after the backslash is consumed even at end of input. There peek gives '\0' and
        // the default branch throws.
        char c = peek(0);
        pos++;
        switch (c) {
        case 'b': return '\b';
        case 't': return '\t';
        case 'n': return '\n';
        case 'f': return '\f';
        case 'r': return '\r';
        case '"': return '"';
        case '\'': return '\'';
        case '\\': return '\\';
        case 'u':
            while (peek(0) == 'u')
                pos++;
            int code = 0;
            for (int i = 0; i < 4; i++) {
                int d = Character.digit(peek(0), 16);
                if (d < 0)
                    throw new LexerException("Illegal unicode escape", line);
                code = code * 16 + d;
                pos++;
            }
            return (char) code;
        default:
            if (c >= '0' && c <= '7') {
                int value = c - '0';
                // A first digit 0 to 3 allows two more digits and 4 to 7 only one, which caps the
                // value at \377 = 255. For \101: 1, then 1*8+0 = 8, then 8*8+1 = 65. A first digit
                // 8 or 9 falls through and throws.
                int max = c <= '3' ? 2 : 1;
                for (int i = 0; i < max && peek(0) >= '0' && peek(0) <= '7'; i++) {
                    value = value * 8 + (buf[pos++] - '0');
                }
                return (char) value;
            }
            throw new LexerException("Illegal escape character '\\" + c + "'", line);
        }
    }
}
