package exceptions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import lexer.Sym;
import lexer.Symbol;

import org.junit.jupiter.api.Test;

public class CompilerExceptionTest {

    @Test
    public void messageCarriesTheLineOnlyWithASymbol() {
        Symbol at = new Symbol(Sym.IDENTIFIER, "foo", 12);
        CompilerException ex = new CompilerException("Unknown method foo", at);
        assertEquals("line 12: Unknown method foo", ex.getMessage());
        assertEquals("Unknown method foo", ex.getErrorMessage());
        // re-attaching the bare message to another position, as MethodInvokeCreator does
        assertEquals("line 3: Unknown method foo", new CompilerException(ex.getErrorMessage(),
                new Symbol(Sym.IDENTIFIER, "bar", 3)).getMessage());
        assertEquals("no symbol", new CompilerException("no symbol", null).getMessage());
    }
}
