package dortetia.generics.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the grammar of the JVM Signature attribute (class, method and field signatures) into
 * {@link Type}s. Lists the signature holds are ArrayLists; absent type parameters, type
 * arguments, bounds, superinterfaces and throws clauses are null, but a method's parameter list
 * is never null. Malformed input gives an IllegalArgumentException.
 */
public final class SignatureParser {

    private final String signature;

    private int pos;

    private SignatureParser(String signature) {
        this.signature = signature;
    }

    /**
     * Parses a method signature into a MethodType, a class signature into a ClassSigType and a
     * field signature into its type. A class signature without type parameters and
     * superinterfaces reads as just its superclass type.
     */
    public static Type parse(String signature) {
        return new SignatureParser(signature).parseSignature();
    }

    private Type parseSignature() {
        List<Type.TypeParamType> typeParams = (peek() == '<') ? parseTypeParams() : null;
        if (peek() == '(') {
            pos++;
            List<Type> paramTypes = new ArrayList<>();
            while (peek() != ')') {
                paramTypes.add(parseJavaType());
            }
            pos++;
            Type returnType;
            if (peek() == 'V') {
                pos++;
                returnType = new Type.SimpleType("void");
            } else {
                returnType = parseJavaType();
            }
            List<Type> throwsTypes = null;
            if (peek() == '^') {
                throwsTypes = new ArrayList<>();
                while (peek() == '^') {
                    pos++;
                    throwsTypes.add((peek() == 'T') ? parseTypeVariable() : parseClassType());
                }
            }
            expectEnd();
            return new Type.MethodType(typeParams, paramTypes, returnType, throwsTypes);
        }
        int start = pos;
        Type first = parseJavaType();
        if (typeParams == null && peek() == -1) {
            return first;
        }
        if (!(first instanceof Type.ClassType)) {
            throw error("class type expected", start);
        }
        List<Type> superinterfaces = null;
        if (peek() != -1) {
            superinterfaces = new ArrayList<>();
            while (peek() != -1) {
                superinterfaces.add(parseClassType());
            }
        }
        return new Type.ClassSigType(typeParams, first, superinterfaces);
    }

    /**
     * TypeParameters: &lt; Identifier : [ClassBound] {: InterfaceBound} ... &gt;
     */
    private List<Type.TypeParamType> parseTypeParams() {
        List<Type.TypeParamType> result = new ArrayList<>();
        pos++;
        do {
            String name = parseIdentifier();
            expect(':');
            Type classBound = isReferenceStart(peek()) ? parseReferenceType() : null;
            List<Type> interfaceBounds = null;
            if (peek() == ':') {
                interfaceBounds = new ArrayList<>();
                while (peek() == ':') {
                    pos++;
                    interfaceBounds.add(parseReferenceType());
                }
            }
            result.add(new Type.TypeParamType(name, classBound, interfaceBounds));
        } while (peek() != '>');
        pos++;
        return result;
    }

    private Type parseJavaType() {
        return isReferenceStart(peek()) ? parseReferenceType() : parseBaseType();
    }

    private Type parseReferenceType() {
        switch (peek()) {
            case 'L':
                return parseClassType();
            case 'T':
                return parseTypeVariable();
            case '[':
                pos++;
                return new Type.ArrayType(parseJavaType());
            default:
                throw error("reference type expected", pos);
        }
    }

    private Type parseBaseType() {
        String name;
        switch (peek()) {
            case 'B': name = "byte"; break;
            case 'C': name = "char"; break;
            case 'D': name = "double"; break;
            case 'F': name = "float"; break;
            case 'I': name = "int"; break;
            case 'J': name = "long"; break;
            case 'S': name = "short"; break;
            case 'Z': name = "boolean"; break;
            default: throw error("type expected", pos);
        }
        pos++;
        return new Type.SimpleType(name);
    }

    /**
     * TypeVariableSignature: T Identifier ;
     */
    private Type parseTypeVariable() {
        expect('T');
        String name = parseIdentifier();
        expect(';');
        return new Type.SimpleType(name);
    }

    /**
     * ClassTypeSignature: L [Package/] Identifier [TypeArguments] {. Identifier [TypeArguments]} ;
     * The package stays in the first name; each suffix makes an inner type of the one before.
     */
    private Type.ClassType parseClassType() {
        expect('L');
        StringBuilder name = new StringBuilder(parseIdentifier());
        while (peek() == '/') {
            pos++;
            name.append('/').append(parseIdentifier());
        }
        Type.ClassType result = new Type.ClassType(null, name.toString(), parseTypeArgs());
        while (peek() == '.') {
            pos++;
            String simpleName = parseIdentifier();
            result = new Type.ClassType(result, simpleName, parseTypeArgs());
        }
        expect(';');
        return result;
    }

    /**
     * TypeArguments: &lt; {* | [+|-] ReferenceTypeSignature} &gt;, or null when absent.
     */
    private List<Type> parseTypeArgs() {
        if (peek() != '<') {
            return null;
        }
        pos++;
        List<Type> result = new ArrayList<>();
        do {
            switch (peek()) {
                case '*':
                    pos++;
                    result.add(new Type.WildcardType());
                    break;
                case '+':
                    pos++;
                    result.add(new Type.WildcardType(Type.WildcardType.Kind.EXTENDS, parseReferenceType()));
                    break;
                case '-':
                    pos++;
                    result.add(new Type.WildcardType(Type.WildcardType.Kind.SUPER, parseReferenceType()));
                    break;
                default:
                    result.add(parseReferenceType());
            }
        } while (peek() != '>');
        pos++;
        return result;
    }

    /**
     * An identifier is a non-empty run of characters other than . ; [ / &lt; &gt; :
     */
    private String parseIdentifier() {
        int start = pos;
        while (pos < signature.length() && ".;[/<>:".indexOf(signature.charAt(pos)) < 0) {
            pos++;
        }
        if (pos == start) {
            throw error("identifier expected", pos);
        }
        return signature.substring(start, pos);
    }

    private static boolean isReferenceStart(int c) {
        return c == 'L' || c == 'T' || c == '[';
    }

    /**
     * The character at the current position, or -1 at the end.
     */
    private int peek() {
        return (pos < signature.length()) ? signature.charAt(pos) : -1;
    }

    private void expect(char c) {
        if (peek() != c) {
            throw error("'" + c + "' expected", pos);
        }
        pos++;
    }

    private void expectEnd() {
        if (peek() != -1) {
            throw error("end expected", pos);
        }
    }

    private IllegalArgumentException error(String message, int offset) {
        return new IllegalArgumentException("Malformed signature \"" + signature + "\" at offset " + offset + ": " + message);
    }
}
