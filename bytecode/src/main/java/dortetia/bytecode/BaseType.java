package dortetia.bytecode;

import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * The kinds of field types, each with the letter that starts its descriptor.
 */
public enum BaseType {
    Void("V"), Boolean("Z"), Byte("B"), Short("S"), Int("I"), Long("J"), Float("F"), Double("D"), Char("C"),
    Reference("L"), Array("[");

    private final String value;

    private BaseType(String value) {
        this.value = value;
    }

    /**
     * The descriptor letter of this type.
     */
    public String getValue() {
        return value;
    }

    public static BaseType parse(char c) throws ByteCodeException {
        BaseType type = parseNoThrow(c);
        if (type == null) {
            throw new ByteCodeException("unknown base type " + c);
        }
        return type;
    }

    /**
     * Like {@link #parse(char)}, but returns null for a character that starts no descriptor.
     */
    public static BaseType parseNoThrow(char c) {
        for (BaseType type : values()) {
            if (type.value.charAt(0) == c) {
                return type;
            }
        }
        return null;
    }
}
