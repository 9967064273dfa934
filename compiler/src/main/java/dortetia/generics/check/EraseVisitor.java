/*
 * Builds the erased form of a generic Type: type variables become their bound, type arguments are
 * dropped, and method types and class signatures lose their type parameter lists. A type parameter
 * list is processed by pushing a frame on the shared Context and recording each parameter's erased
 * bound there. Later references to a type variable arrive as non-primitive simple types and are
 * resolved by name through Context.getErasedType, which also searches earlier frames and parent
 * contexts. For <T, U extends T>, T is recorded as java/lang/Object first, so U's bound then
 * resolves to java/lang/Object as well.
 */
package dortetia.generics.check;

import java.util.ArrayList;
import java.util.List;

import dortetia.generics.parser.Type;

class EraseVisitor implements Type.Visitor<Type, Void> {

    /**
     * Erasure used for parameters without bounds and for super and unbounded wildcards.
     */
    private static final Type object = new Type.ClassType(null, "java/lang/Object", null);

    private final Context context;

    public EraseVisitor(Context context) {
        this.context = context;
    }

    @Override
    public Type visitSimpleType(Type.SimpleType type, Void p) {
        if (type.isPrimitiveType()) {
            return type;
        }
        // A non-primitive simple type names a type variable; Context throws TypeException if no
        // frame or parent context declares it.
        Type t = context.getErasedType(type.name);
        return (t != null) ? t : object;
    }

    @Override
    public Type visitArrayType(Type.ArrayType type, Void p) {
        return new Type.ArrayType(type.elemType.accept(this, null));
    }

    @Override
    public Type visitMethodType(Type.MethodType type, Void p) {
        if (type.typeParamTypes != null) {
            // The frame is pushed before the parameters are visited so that each put lands in it,
            // and parameters are registered in list order, so a bound may refer to a parameter
            // declared earlier.
            context.addFrame();
            for (Type t : type.typeParamTypes) {
                t.accept(this, null);
            }
        }
        List<Type> paramTypes = new ArrayList<>();
        if (type.paramTypes != null) {
            for (Type t : type.paramTypes) {
                paramTypes.add(t.accept(this, null));
            }
        }
        Type returnType = type.returnType.accept(this, null);
        List<Type> throwsTypes = new ArrayList<>();
        if (type.throwsTypes != null) {
            for (Type t : type.throwsTypes) {
                throwsTypes.add(t.accept(this, null));
            }
        }
        // The erased method keeps parameters, return and throws types but has no type parameters.
        return new Type.MethodType(null, paramTypes, returnType, throwsTypes);
    }

    @Override
    public Type visitClassSigType(Type.ClassSigType type, Void p) {
        if (type.typeParamTypes != null) {
            context.addFrame();
            for (Type t : type.typeParamTypes) {
                t.accept(this, null);
            }
        }
        Type superclassType = type.superclassType.accept(this, null);
        List<Type> superInterfaces = new ArrayList<>();
        if (type.superinterfaceTypes != null) {
            for (Type t : type.superinterfaceTypes) {
                superInterfaces.add(t.accept(this, null));
            }
        }
        // The erased class signature keeps its erased supertypes but has no type parameters.
        return new Type.ClassSigType(null, superclassType, superInterfaces);
    }

    @Override
    public Type visitClassType(Type.ClassType type, Void p) {
        Type.ClassType outerType = null;
        if (type.outerType != null) {
            outerType = (Type.ClassType) type.outerType.accept(this, null);
        }
        // Only the outer type (erased in turn) and the name are kept; the type arguments are
        // dropped.
        return new Type.ClassType(outerType, type.name, null);
    }

    @Override
    public Type visitTypeParamType(Type.TypeParamType type, Void p) {
        // The class bound wins unless it erases to java/lang/Object; a non-class erasure such as a
        // type variable's bound is also accepted here.
        if (type.classBound != null) {
            Type classBound = type.classBound.accept(this, null);
            if (!(classBound instanceof Type.ClassType)
                    || !((Type.ClassType) classBound).name.equals("java/lang/Object")) {
                context.put(type.name, classBound, type);
                return classBound;
            }
        }
        // With no usable class bound, the first interface bound is the erasure, e.g. <T extends
        // Object & Comparable> erases to Comparable.
        if (type.interfaceBounds != null
                && type.interfaceBounds.size() > 0) {
            Type classBound = type.interfaceBounds.get(0).accept(this, null);
            context.put(type.name, classBound, type);
            return classBound;
        }
        // No bounds at all: T is recorded and erased as java/lang/Object.
        context.put(type.name, object, type);
        return object;
    }

    @Override
    public Type visitWildcardType(Type.WildcardType type, Void p) {
        switch (type.kind) {
            case EXTENDS:
                // ? extends B erases to whatever B erases to.
                return type.boundType.accept(this, null);
            case SUPER:
                return object;
            case UNBOUNDED:
                return object;
        }
        // Reached only for a kind not listed in the switch; the method must still return a value.
        return object;
    }
}
