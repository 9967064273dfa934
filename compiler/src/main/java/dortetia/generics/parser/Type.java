package dortetia.generics.parser;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dortetia.bytecode.attributes.code.JVMInstruction;

/**
 * A generic type as written in a Signature attribute or built from source: primitives and type
 * variables, arrays, class types with type arguments, wildcards, type parameters, method types and
 * class signatures. Lists are kept by reference; a null list and an empty one mean the same.
 * Equality is identity.
 */
public abstract class Type {

    /**
     * Returns true for the plain type java/lang/Object only.
     */
    public boolean isObject() {
        return false;
    }

    public abstract <R, D> R accept(Visitor<R, D> visitor, D data);

    /**
     * Joins the types with the separator between prefix and suffix, or gives the empty string for
     * a null or empty list.
     */
    private static String join(String prefix, List<? extends Type> types, String separator, String suffix) {
        if (types == null || types.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder(prefix);
        String sep = "";
        for (Type t : types) {
            sb.append(sep).append(t);
            sep = separator;
        }
        return sb.append(suffix).toString();
    }

    public interface Visitor<R, P> {

        R visitSimpleType(SimpleType t, P p);

        R visitArrayType(ArrayType t, P p);

        R visitMethodType(MethodType t, P p);

        R visitClassSigType(ClassSigType t, P p);

        R visitClassType(ClassType t, P p);

        R visitTypeParamType(TypeParamType t, P p);

        R visitWildcardType(WildcardType t, P p);
    }

    /**
     * A primitive named by its Java keyword (void included), or a type variable named by its
     * identifier.
     */
    public static class SimpleType extends Type {

        private static final Set<String> primitives = new HashSet<>(Arrays.asList(
            "boolean", "byte", "char", "short", "int", "long", "float", "double", "void"));

        public final String name;

        public SimpleType(String name) {
            this.name = name;
        }

        public boolean isPrimitiveType() {
            return primitives.contains(name);
        }

        @Override
        public <R, D> R accept(Visitor<R, D> visitor, D data) {
            return visitor.visitSimpleType(this, data);
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static class ArrayType extends Type {

        public final Type elemType;

        public ArrayType(Type elemType) {
            this.elemType = elemType;
        }

        @Override
        public <R, D> R accept(Visitor<R, D> visitor, D data) {
            return visitor.visitArrayType(this, data);
        }

        @Override
        public String toString() {
            return elemType + "[]";
        }
    }

    /**
     * A method's type parameters, parameter types, return type and throws types. The type
     * parameter and throws lists may be null.
     */
    public static class MethodType extends Type {

        public final List<? extends TypeParamType> typeParamTypes;

        public final List<? extends Type> paramTypes;

        public final Type returnType;

        public final List<? extends Type> throwsTypes;

        public MethodType(List<? extends Type> paramTypes, Type returnType) {
            this(null, paramTypes, returnType, null);
        }

        public MethodType(List<? extends TypeParamType> typeParamTypes, List<? extends Type> paramTypes,
                Type returnType, List<? extends Type> throwsTypes) {
            this.typeParamTypes = typeParamTypes;
            this.paramTypes = paramTypes;
            this.returnType = returnType;
            this.throwsTypes = throwsTypes;
        }

        @Override
        public <R, D> R accept(Visitor<R, D> visitor, D data) {
            return visitor.visitMethodType(this, data);
        }

        /**
         * Gives <code>&lt;tps&gt; ret (p1, p2) throws E1, E2</code>, each part only when present.
         */
        @Override
        public String toString() {
            String params = join("", paramTypes, ", ", "");
            return join("<", typeParamTypes, ", ", "> ") + returnType + " (" + params + ")"
                + join(" throws ", throwsTypes, ", ", "");
        }
    }

    /**
     * A class signature: type parameters, superclass and superinterfaces.
     */
    public static class ClassSigType extends Type {

        public final List<TypeParamType> typeParamTypes;

        public final Type superclassType;

        public final List<Type> superinterfaceTypes;

        public ClassSigType(List<TypeParamType> typeParamTypes, Type superclassType, List<Type> superinterfaceTypes) {
            this.typeParamTypes = typeParamTypes;
            this.superclassType = superclassType;
            this.superinterfaceTypes = superinterfaceTypes;
        }

        @Override
        public <R, D> R accept(Visitor<R, D> visitor, D data) {
            return visitor.visitClassSigType(this, data);
        }

        @Override
        public String toString() {
            return join("<", typeParamTypes, ", ", "> ") + "extends " + superclassType
                + join(" implements ", superinterfaceTypes, ", ", "");
        }
    }

    /**
     * A class type. The name is an internal name such as java/util/Map$Entry, or the simple name
     * of an inner class when an outer type is given (Outer&lt;..&gt;.Inner).
     */
    public static class ClassType extends Type {

        public final ClassType outerType;

        public final String name;

        public final List<Type> typeArgs;

        public ClassType(ClassType outerType, String name, List<Type> typeArgs) {
            this.outerType = outerType;
            this.name = name;
            this.typeArgs = typeArgs;
        }

        @Override
        public boolean isObject() {
            return outerType == null && "java/lang/Object".equals(name)
                && (typeArgs == null || typeArgs.isEmpty());
        }

        @Override
        public <R, D> R accept(Visitor<R, D> visitor, D data) {
            return visitor.visitClassType(this, data);
        }

        @Override
        public String toString() {
            return (outerType != null ? outerType + "." : "") + name + join("<", typeArgs, ", ", ">");
        }
    }

    /**
     * A declared type parameter. The class bound is null when the first bound is an interface.
     */
    public static class TypeParamType extends Type {

        public final String name;

        public final Type classBound;

        public final List<Type> interfaceBounds;

        public TypeParamType(String name, Type classBound, List<Type> interfaceBounds) {
            this.name = name;
            this.classBound = classBound;
            this.interfaceBounds = interfaceBounds;
        }

        @Override
        public <R, D> R accept(Visitor<R, D> visitor, D data) {
            return visitor.visitTypeParamType(this, data);
        }

        /**
         * Gives <code>T extends C &amp; I1 &amp; I2</code>; a null class bound is left out.
         */
        @Override
        public String toString() {
            String bounds = (classBound != null) ? classBound + join(" & ", interfaceBounds, " & ", "")
                : join("", interfaceBounds, " & ", "");
            return bounds.isEmpty() ? name : name + " extends " + bounds;
        }
    }

    public static class WildcardType extends Type {

        public enum Kind {
            UNBOUNDED, EXTENDS, SUPER
        }

        public final Kind kind;

        public final Type boundType;

        public WildcardType() {
            this(Kind.UNBOUNDED, null);
        }

        public WildcardType(Kind kind, Type boundType) {
            this.kind = kind;
            this.boundType = boundType;
        }

        @Override
        public <R, D> R accept(Visitor<R, D> visitor, D data) {
            return visitor.visitWildcardType(this, data);
        }

        @Override
        public String toString() {
            switch (kind) {
                case EXTENDS:
                    return "? extends " + boundType;
                case SUPER:
                    return "? super " + boundType;
                default:
                    return "?";
            }
        }
    }

    /**
     * A value on the operand stack whose constructor has not run yet. The instruction that
     * created it is null for the receiver in a constructor before the super call.
     */
    public static final class Uninitialized extends Type {

        private final JVMInstruction instruction;

        public Uninitialized(JVMInstruction instruction) {
            this.instruction = instruction;
        }

        public JVMInstruction getInstruction() {
            return instruction;
        }

        @Override
        public <R, D> R accept(Visitor<R, D> visitor, D data) {
            throw new UnsupportedOperationException("Uninitialized types are not visited");
        }
    }
}
