/*
 * Compares the visited type with p, requiring simple types and class types to be the same, with
 * type arguments compared pairwise. Wildcards against a class type are passed to the TypeCheck
 * visitor given to the constructor. Mismatches throw TypeException, array, method, class signature
 * and type parameter types throw UnsupportedOperationException, and every accepted visit returns
 * null.
 */
package dortetia.generics.check;

import java.util.Iterator;

import dortetia.generics.parser.Type;

class GenericVisitor implements Type.Visitor<Type, Type> {

    private final TypeCheck typeCheck;
    /**
     * A raw java/lang/Object class type, used as the upper limit that super and unbounded
     * wildcards stand for.
     */
    private final Type object = new Type.ClassType(null, "java/lang/Object", null);

    public GenericVisitor(TypeCheck typeCheck) {
        this.typeCheck = typeCheck;
    }

    @Override
    public Type visitSimpleType(Type.SimpleType type, Type p) {
        if (!(p instanceof Type.SimpleType)) {
            throw new TypeException("incompatible type");
        }
        if (!type.name.equals(((Type.SimpleType) p).name)) {
            throw new TypeException("incompatible type");
        }
        return null;
    }

    @Override
    public Type visitArrayType(Type.ArrayType type, Type p) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Type visitMethodType(Type.MethodType type, Type p) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Type visitClassSigType(Type.ClassSigType type, Type p) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Type visitClassType(Type.ClassType type, Type p) {
        if (!(p instanceof Type.ClassType)) {
            throw new TypeException("incompatible types");
        }
        Type.ClassType other = (Type.ClassType) p;
        // Class types must have the same name and then the same type arguments.
        if (!type.name.equals(other.name)) {
            throw new TypeException("Incompatible types: " + type.name + " - " + other.name);
        }
        // Both argument lists present: lengths must be equal and the arguments are compared in
        // order.
        if (other.typeArgs != null && type.typeArgs != null) {
            if (other.typeArgs.size() != type.typeArgs.size()) {
                throw new TypeException("incompatible types");
            }
            Iterator<Type> ita = type.typeArgs.iterator();
            Iterator<Type> itb = other.typeArgs.iterator();
            while (ita.hasNext()) {
                ita.next().accept(this, itb.next());
            }
        } else if (type.typeArgs != other.typeArgs) {
            throw new TypeException("incompatible types");
        }
        return null;
    }

    @Override
    public Type visitTypeParamType(Type.TypeParamType type, Type p) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Type visitWildcardType(Type.WildcardType type, Type p) {
        switch (type.kind) {
            case EXTENDS:
                if (p instanceof Type.ClassType) {
                    // ? extends B against a class type hands B and p to the TypeCheck visitor.
                    type.boundType.accept(typeCheck, p);
                } else if (p instanceof Type.WildcardType) {
                    Type.WildcardType wt = (Type.WildcardType) p;
                    switch (wt.kind) {
                        case EXTENDS:
                            type.boundType.accept(this, wt.boundType);
                            break;
                    }
                    // Whatever kind p has, the bound is also matched against raw java/lang/Object
                    // with this visitor, so it must be the class java/lang/Object without type
                    // arguments.
                    type.boundType.accept(this, object);
                } else {
                    throw new TypeException("incompatible types");
                }
                break;
            case SUPER:
                if (p instanceof Type.ClassType) {
                    ((Type.ClassType) p).accept(typeCheck, type.boundType);
                } else if (p instanceof Type.WildcardType) {
                    Type.WildcardType wt = (Type.WildcardType) p;
                    switch (wt.kind) {
                        case SUPER:
                            wt.boundType.accept(this, type.boundType);
                            break;
                    }
                    // As with extends, raw java/lang/Object is then matched against this bound
                    // whatever kind p has.
                    object.accept(this, type.boundType);
                } else {
                    throw new TypeException("incompatible types");
                }
                break;
        }
        // An unbounded wildcard falls through the switch, so it is accepted against any p.
        return null;
    }
}
