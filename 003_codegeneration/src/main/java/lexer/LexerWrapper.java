package lexer;

import java.io.IOException;
import java.io.Reader;

/**
 * The parser's token source. Scanner not written yet; only the public members are fixed.
 */
public class LexerWrapper {
    private Symbol current;

    public LexerWrapper(Reader in) throws IOException {
    }

    public Symbol yylex() throws IOException {
        throw new UnsupportedOperationException("scanner not written yet");
    }

    public Symbol getCurrentToken() {
        return current;
    }

    public boolean lookahead(int current, int... following) throws IOException {
        throw new UnsupportedOperationException("scanner not written yet");
    }

    public boolean lookahead(Rule rule) throws IOException {
        throw new UnsupportedOperationException("scanner not written yet");
    }

    public void mark() {
    }

    public void reset() {
    }

    public void setTemplateState() {
    }

    public void resetTemplateState() {
    }
}
