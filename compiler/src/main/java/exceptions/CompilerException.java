package exceptions;

import dortetia.generics.parser.Type;

import lexer.Symbol;

/**
 * A compile error in the source. getMessage() adds the source line when a symbol is known;
 * getErrorMessage() is the bare message.
 */
public class CompilerException extends Exception {
    private static final long serialVersionUID = 1L;

    private final String errorMessage;

    public CompilerException(String msg) {
        this(msg, null);
    }

    /**
     * sym may be null when the construct has no source position.
     */
    public CompilerException(String msg, Symbol sym) {
        super(sym == null ? msg : "line " + sym.line + ": " + msg);
        this.errorMessage = msg;
    }

    /**
     * For an error about a type (a failed signature check); only msg and sym are reported.
     */
    public CompilerException(Type type, String msg, Symbol sym) {
        this(msg, sym);
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
