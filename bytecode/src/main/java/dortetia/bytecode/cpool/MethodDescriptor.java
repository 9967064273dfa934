/*
 * Models a JVM method descriptor such as "(I[Ljava/lang/String;)V": a return FieldDescriptor plus
 * an unmodifiable list of parameter FieldDescriptors, with the Utf8Info text built from their
 * descriptor strings. The nested MParser walks a descriptor string with one cursor, reads each
 * field type in turn, and yields a MethodDescriptor or null. parseMethodDescriptor either creates
 * a fresh parser for each call or reuses the caller's parser after giving it the new input.
 */
package dortetia.bytecode.cpool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import dortetia.bytecode.BaseType;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.exceptions.UTFOutOfBoundsException;

/**
 * A descriptor for a Method. Describes the return and parameter types of
 * Methods.
 */
public final class MethodDescriptor extends Utf8Info {

    private final FieldDescriptor returnType;
    private final List<FieldDescriptor> parameters;

    /**
     * Holds a cursor, the input and a reusable name buffer, so one instance must not parse two
     * strings at once.
     */
    static class MParser {

        private int i;
        private String utf8;
        private final StringBuilder buf;

        private MParser(String utf8) {
            i = 0;
            buf = new StringBuilder(128);
            this.utf8 = utf8;
        }

        /**
         * Leaves the input unset, so reset has to supply it before parse runs.
         */
        MParser() {
            this.i = 0;
            buf = new StringBuilder(128);
        }

        /**
         * Only the input is replaced, because parse sets the cursor back to zero itself and
         * parseReference clears the buffer.
         */
        private void reset(String input) {
            this.utf8 = input;
        }

        /**
         * Returns null if this is not a well formed method descriptor.
         */
        private MethodDescriptor parse() {
            // Returns null when the text has no leading '(', has a 'V' parameter, has a bad field
            // type, or has characters left after the return type. A missing ')' runs off the end
            // and is caught as IndexOutOfBoundsException. Example: "(I[Ljava/lang/String;)V" gives
            // the parameters int and String[] with a void return.
            i = 0;
            try {
                if (utf8.charAt(i++) == '(') {
                    FieldDescriptor descr;
                    List<FieldDescriptor> params = new LinkedList<FieldDescriptor>();
                    while (utf8.charAt(i) != ')') {
                        // The Void check stops a 'V' before it is consumed, since
                        // parseFieldDescriptor would accept it as a type.
                        if (BaseType.parseNoThrow(utf8.charAt(i)) != BaseType.Void
                                && (descr = parseFieldDescriptor()) != null) {
                            params.add(descr);
                        } else {
                            return null;
                        }
                    }
                    i++; //skip ')'
                    FieldDescriptor returnType = parseFieldDescriptor();
                    // The return type may be V, and the whole string must have been consumed.
                    if (returnType != null && i == utf8.length()) {
                        return new MethodDescriptor(returnType, params);
                    }
                }
                return null;
            } catch (IndexOutOfBoundsException ex) {
                return null;
            }
        }

        /**
         * Unlike FieldDescriptor.parseFieldDescriptor, this reads one type at the cursor and stops
         * there, leaving i on the next character for the caller.
         */
        private FieldDescriptor parseFieldDescriptor() {
            try {
                BaseType type = BaseType.parseNoThrow(utf8.charAt(i++));
                if (type == null) {
                    return null;
                }
                FieldDescriptor descriptor;
                switch (type) {
                    case Reference:
                        String ref = parseReference();
                        if (ref != null) {
                            descriptor = new FieldDescriptor(ref);
                        } else {
                            descriptor = null;
                        }
                        break;
                    case Array:
                        // Starts at 1 because the first '[' was consumed with the type character;
                        // each further '[' adds one, and a 256th level returns null.
                        int dimension = 1;
                        while (utf8.charAt(i) == '[') {
                            if (++dimension > 255) {
                                return null;
                            }
                            i++; //update i!
                        }
                        // A primitive element gets no end check, since more parameters or the ')'
                        // may follow.
                        char next = utf8.charAt(i++);
                        if (next == 'L') {
                            ref = parseReference();
                            if (ref != null) {
                                descriptor = new FieldDescriptor(new FieldDescriptor(ref), dimension);
                            } else {
                                descriptor = null;
                            }
                        } else {
                            BaseType arrayType = BaseType.parseNoThrow(next);
                            if (arrayType != null && arrayType != BaseType.Void) {
                                descriptor = FieldDescriptor.makeArray(FieldDescriptor.fromBaseType(arrayType), dimension);
                            } else {
                                descriptor = null;
                            }
                        }
                        break;
                    default:
                        descriptor = FieldDescriptor.fromBaseType(type);
                        break;
                }
                return descriptor;
            } catch (ByteCodeException | IndexOutOfBoundsException ex) {
                return null;
            }
        }

        /**
         * Copies characters up to ';' into the shared buffer and leaves i just past the ';'. A '.'
         * yields null, and a missing ';' throws IndexOutOfBoundsException, which
         * parseFieldDescriptor turns into null.
         */
        private String parseReference() throws ByteCodeException {
            buf.setLength(0);
            char next;
            while ((next = utf8.charAt(i)) != ';') {
                if (next == '.') {
                    return null;
                }
                buf.append(next);
                i++;
            }
            i++; //skip ';'
            return buf.toString();
        }
    }

    /**
     * Constructs a method descriptor.
     *
     * @param returnType the type returned by this object. May be void.
     * @param parameters the type of the parameters of this method. Should not
     * be VOID.
     * @throws UTFOutOfBoundsException
     */
    public MethodDescriptor(FieldDescriptor returnType,
            FieldDescriptor... parameters) throws UTFOutOfBoundsException {
        // The descriptor text is fixed from the arguments at construction, and the array is cloned
        // so later changes by the caller do not alter the parameter list.
        super(buildInternalString(returnType, parameters));
        this.returnType = returnType;
        this.parameters = Collections.unmodifiableList(Arrays.asList(parameters.clone()));
    }

    /**
     * Constructs a method descriptor.
     *
     * @param returnType the type returned by this object. May be void.
     * @param parameters the type of the parameters of this method. Should not
     * be VOID.
     * @throws UTFOutOfBoundsException
     */
    public MethodDescriptor(FieldDescriptor returnType,
            List<FieldDescriptor> parameters) throws UTFOutOfBoundsException {
        super(buildInternalString(returnType, parameters));
        this.returnType = returnType;
        // The list is copied before it is wrapped, so the caller's list stays separate from this
        // one.
        this.parameters = Collections.unmodifiableList(new ArrayList<>(parameters));
    }

    private static String buildInternalString(FieldDescriptor returnType,
            List<FieldDescriptor> parameters) {
        StringBuilder buf = new StringBuilder();
        buf.append('(');
        for (FieldDescriptor p : parameters) {
            buf.append(p);
        }
        buf.append(')');
        buf.append(returnType);
        return buf.toString();
    }

    private static String buildInternalString(FieldDescriptor returnType,
            FieldDescriptor[] parameters) {
        StringBuilder buf = new StringBuilder();
        buf.append('(');
        for (FieldDescriptor p : parameters) {
            buf.append(p);
        }
        buf.append(')');
        buf.append(returnType);
        return buf.toString();
    }

    public FieldDescriptor getReturnType() {
        return returnType;
    }

    public List<FieldDescriptor> getParameters() {
        return parameters;
    }

    public int getParameterCount() {
        return parameters.size();
    }

    @Override
    public String toString() {
        return getValue();
    }

    static MethodDescriptor parseMethodDescriptor(String utf8) {
        // Creates a new parser for each call, so its cursor and buffer are never shared.
        return new MParser(utf8).parse();
    }

    /**
     * Parses using the given reusable parser.
     */
    static MethodDescriptor parseMethodDescriptor(String utf8, MParser parser) {
        parser.reset(utf8);
        return parser.parse();
    }

}
