package lexer;

/**
 * A grammar check run by LexerWrapper.lookahead(Rule). It advances the lexer with yylex() as it
 * matches; the lexer restores its position afterwards.
 */
public interface Rule {
    boolean checkRule(LexerWrapper lexer);
}
