package dortetia.generics.writer;

import java.util.List;

import dortetia.generics.parser.Type;

/**
 * Writes {@link Type}s in the grammar of the JVM Signature attribute, the inverse of
 * {@link dortetia.generics.parser.SignatureParser}. Null and empty lists write nothing.
 */
public final class SignatureEncoder {

    private static final Encoder encoder = new Encoder();

    private SignatureEncoder() {
    }

    public static String encode(Type type) {
        StringBuilder sb = new StringBuilder();
        type.accept(encoder, sb);
        return sb.toString();
    }

    private static class Encoder implements Type.Visitor<Void, StringBuilder> {

        @Override
        public Void visitSimpleType(Type.SimpleType t, StringBuilder sb) {
            switch (t.name) {
                case "byte": sb.append('B'); break;
                case "char": sb.append('C'); break;
                case "double": sb.append('D'); break;
                case "float": sb.append('F'); break;
                case "int": sb.append('I'); break;
                case "long": sb.append('J'); break;
                case "short": sb.append('S'); break;
                case "boolean": sb.append('Z'); break;
                case "void": sb.append('V'); break;
                // Any other name is a type variable.
                default: sb.append('T').append(t.name).append(';');
            }
            return null;
        }

        @Override
        public Void visitArrayType(Type.ArrayType t, StringBuilder sb) {
            sb.append('[');
            return t.elemType.accept(this, sb);
        }

        @Override
        public Void visitMethodType(Type.MethodType t, StringBuilder sb) {
            list("<", t.typeParamTypes, ">", sb);
            sb.append('(');
            list("", t.paramTypes, "", sb);
            sb.append(')');
            t.returnType.accept(this, sb);
            if (t.throwsTypes != null) {
                for (Type e : t.throwsTypes) {
                    sb.append('^');
                    e.accept(this, sb);
                }
            }
            return null;
        }

        @Override
        public Void visitClassSigType(Type.ClassSigType t, StringBuilder sb) {
            list("<", t.typeParamTypes, ">", sb);
            t.superclassType.accept(this, sb);
            list("", t.superinterfaceTypes, "", sb);
            return null;
        }

        /**
         * Writes L name args ; or, for an inner class, the outer type without its ; then . name
         * args ;
         */
        @Override
        public Void visitClassType(Type.ClassType t, StringBuilder sb) {
            if (t.outerType != null) {
                t.outerType.accept(this, sb);
                sb.setCharAt(sb.length() - 1, '.');
            } else {
                sb.append('L');
            }
            sb.append(t.name);
            list("<", t.typeArgs, ">", sb);
            sb.append(';');
            return null;
        }

        /**
         * Writes name : [class bound] {: interface bound}; a parameter without bounds is bounded
         * by Object.
         */
        @Override
        public Void visitTypeParamType(Type.TypeParamType t, StringBuilder sb) {
            sb.append(t.name).append(':');
            boolean noInterfaces = t.interfaceBounds == null || t.interfaceBounds.isEmpty();
            if (t.classBound != null) {
                t.classBound.accept(this, sb);
            } else if (noInterfaces) {
                sb.append("Ljava/lang/Object;");
            }
            if (!noInterfaces) {
                for (Type i : t.interfaceBounds) {
                    sb.append(':');
                    i.accept(this, sb);
                }
            }
            return null;
        }

        /**
         * Writes *, + bound or - bound; an unbounded wildcard ignores any bound type it holds.
         */
        @Override
        public Void visitWildcardType(Type.WildcardType t, StringBuilder sb) {
            switch (t.kind) {
                case EXTENDS:
                    sb.append('+');
                    return t.boundType.accept(this, sb);
                case SUPER:
                    sb.append('-');
                    return t.boundType.accept(this, sb);
                default:
                    sb.append('*');
                    return null;
            }
        }

        /**
         * Writes the types between prefix and suffix, or nothing for a null or empty list.
         */
        private void list(String prefix, List<? extends Type> types, String suffix, StringBuilder sb) {
            if (types != null && !types.isEmpty()) {
                sb.append(prefix);
                for (Type t : types) {
                    t.accept(this, sb);
                }
                sb.append(suffix);
            }
        }
    }
}
