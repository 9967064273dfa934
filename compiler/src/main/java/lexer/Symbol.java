package lexer;

import java.lang.reflect.Field;

/**
 * A token: its kind (a Sym constant), its text and the source line it starts on. The text of a
 * literal follows the conventions of LexerWrapper.
 */
public class Symbol {
    public int sym;
    public String value;
    public int line;

    public Symbol(int sym, String value, int line) {
        this.sym = sym;
        this.value = value;
        this.line = line;
    }

    /**
     * Prints the kind by its Sym name, e.g. IDENTIFIER("foo")@12.
     */
    @Override
    public String toString() {
        String name = String.valueOf(sym);
        for (Field f : Sym.class.getFields()) {
            try {
                if (f.getInt(null) == sym) {
                    name = f.getName();
                    break;
                }
            } catch (IllegalAccessException ex) {
                // public constants are always readable
            }
        }
        return name + "(\"" + value + "\")@" + line;
    }
}
