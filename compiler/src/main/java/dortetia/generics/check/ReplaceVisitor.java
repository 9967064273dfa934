/*
 * Rebuilds a parsed generic type with its type variables replaced by types taken from a Context.
 * Structural nodes are copied into new instances whose parts are visited recursively: arrays,
 * methods, class signatures, class types, type parameters and bounded wildcards. Only simple types
 * that are not primitive are actually substituted. By default they get the Context's erased type;
 * in unerased mode they get the variable's declared bound, which is replaced again. A variable
 * that cannot be resolved either raises TypeException or, when requested, is left as it is.
 */
package dortetia.generics.check;

import java.util.ArrayList;
import java.util.List;

import dortetia.generics.parser.Type;

class ReplaceVisitor implements Type.Visitor<Type,Void> {

    private final Context context;

    /**
     * Chooses bound-based replacement through getUnerasedType instead of the Context's erased
     * mapping.
     */
    private final boolean unerased;

    /**
     * When true, a variable the Context cannot resolve stays in the result unchanged instead of
     * raising TypeException.
     */
    private final boolean ignoreUnknownTypeVariables;

    public ReplaceVisitor(Context context) {
        this.context = context;
        this.unerased = false;
        this.ignoreUnknownTypeVariables = false;
    }

    public ReplaceVisitor(Context context, boolean unerased) {
        this.context = context;
        this.unerased = unerased;
        this.ignoreUnknownTypeVariables = false;
    }

    public ReplaceVisitor(Context context, boolean unerased, boolean ignoreUnknownTypeVariables) {
        this.context = context;
        this.unerased = unerased;
        this.ignoreUnknownTypeVariables = ignoreUnknownTypeVariables;
    }

    @Override
    public Type visitSimpleType(Type.SimpleType type, Void p) {
        if (type.isPrimitiveType()) {
            return type;
        }
        Type t;
        if (unerased) {
            // Unerased mode uses the class bound, unless that bound is java/lang/Object and
            // interface bounds exist; then the first interface bound is used. Example: a variable
            // bounded by Object and Runnable becomes Runnable, and one bounded by Number becomes
            // Number.
            Type.TypeParamType unerased = context.getUnerasedType(type.name);
            Type classBound = unerased.classBound;
            if (classBound instanceof Type.ClassType) {
                Type.ClassType classType = (Type.ClassType) classBound;
                if (classType.name.equals("java/lang/Object") && unerased.interfaceBounds != null && !unerased.interfaceBounds.isEmpty()) {
                    classBound = unerased.interfaceBounds.get(0);
                }
            }

            t = classBound;
            if (t == null) {
                if (ignoreUnknownTypeVariables) {
                    return type;
                }
                throw new TypeException("Unknown type variable " + type);
            }
            // The chosen bound may itself mention variables, so it is passed through this visitor
            // again.
            t = t.accept(this, null);
        } else {
            // Erased mode asks the Context directly. A TypeException from the lookup is rethrown
            // unless unknown variables are ignored, and a null answer is handled by the check
            // below.
            try {
                t = context.getErasedType(type.name);
            } catch (TypeException ex) {
                if (ignoreUnknownTypeVariables) {
                    t = type;
                } else {
                    throw ex;
                }
            }
        }
        if (t == null) {
            if (ignoreUnknownTypeVariables) {
                return type;
            }
            throw new TypeException("Unknown type variable " + type);
        }
        return t;
    }

    @Override
    public Type visitArrayType(Type.ArrayType type, Void p) {
        return new Type.ArrayType(type.elemType.accept(this, null));
    }

    @Override
    public Type visitMethodType(Type.MethodType type, Void p) {
        // In the copy, null type-parameter, parameter and throws lists become empty lists, while
        // the return type must be non-null. The cast back to TypeParamType holds because
        // visitTypeParamType returns that type.
        List<Type.TypeParamType> typeParamTypes = new ArrayList<Type.TypeParamType>();
        if (type.typeParamTypes != null) {
            for (Type.TypeParamType t : type.typeParamTypes) {
                typeParamTypes.add((Type.TypeParamType) t.accept(this, null));
            }
        }
        List<Type> paramTypes = new ArrayList<Type>();
        if (type.paramTypes != null) {
            for (Type t : type.paramTypes) {
                paramTypes.add(t.accept(this, null));
            }
        }
        Type returnType = type.returnType.accept(this, null);
        List<Type> throwsTypes = new ArrayList<Type>();
        if (type.throwsTypes != null) {
            for (Type t : type.throwsTypes) {
                throwsTypes.add(t.accept(this, null));
            }
        }
        return new Type.MethodType(typeParamTypes, paramTypes, returnType, throwsTypes);
    }

    @Override
    public Type visitClassSigType(Type.ClassSigType type, Void p) {
        List<Type.TypeParamType> typeParamTypes = new ArrayList<Type.TypeParamType>();
        if (type.typeParamTypes != null) {
            for (Type.TypeParamType t : type.typeParamTypes) {
                typeParamTypes.add((Type.TypeParamType) t.accept(this, null));
            }
        }
        // The superclass type is visited without a null check, so a signature must have one.
        Type superclassType = type.superclassType.accept(this, null);
        List<Type> superInterfaces = new ArrayList<Type>();
        if (type.superinterfaceTypes != null) {
            for (Type t : type.superinterfaceTypes) {
                superInterfaces.add(t.accept(this, null));
            }
        }
        return new Type.ClassSigType(typeParamTypes, superclassType, superInterfaces);
    }

    @Override
    public Type visitClassType(Type.ClassType type, Void p) {
        // The class name is kept, while the outer type and each type argument are replaced; a null
        // argument list becomes an empty one.
        Type.ClassType outerType = null;
        if (type.outerType != null) {
            outerType = (Type.ClassType) type.outerType.accept(this, null);
        }
        List<Type> typeArgs = new ArrayList<Type>();
        if (type.typeArgs != null) {
            for (Type t : type.typeArgs) {
                typeArgs.add(t.accept(this, null));
            }
        }
        return new Type.ClassType(outerType, type.name, typeArgs);
    }

    @Override
    public Type visitTypeParamType(Type.TypeParamType type, Void p) {
        Type classBound = null;
        if (type.classBound != null) {
            classBound = type.classBound.accept(this, null);
        }
        List<Type> interfaceBounds = new ArrayList<Type>();
        if (type.interfaceBounds != null) {
            for (Type t : type.interfaceBounds) {
                interfaceBounds.add(t.accept(this, null));
            }
        }
        return new Type.TypeParamType(type.name, classBound, interfaceBounds);
    }

    @Override
    public Type visitWildcardType(Type.WildcardType type, Void p) {
        // Only bounded wildcards have a type to replace; any other kind is returned as the same
        // instance.
        switch (type.kind) {
            case EXTENDS: case SUPER:
                return new Type.WildcardType(type.kind, type.boundType.accept(this, null));
            default:
                return type;
        }
    }
}
