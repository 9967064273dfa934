package exceptions;

/**
 * Thrown by the scanner on input it cannot read: an unknown character, an unterminated string,
 * character literal or comment, or a malformed escape. It is unchecked, since yylex() declares
 * only IOException.
 */
public class LexerException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public LexerException(String msg, int line) {
        super("line " + line + ": " + msg);
    }
}
