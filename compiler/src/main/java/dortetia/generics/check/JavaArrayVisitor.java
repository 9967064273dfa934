/*
 * Converts a class type into a Java array type. dortetia/lang/Array with one type argument becomes
 * an array whose element is that argument converted in turn, and any other class becomes a
 * one-dimension array of itself. Simple types are names of type variables and are replaced by
 * their erased bound from the Context given to the constructor. Arrays, method types, class
 * signatures, type parameters and wildcards throw UnsupportedOperationException.
 */
package dortetia.generics.check;

import dortetia.generics.parser.Type;

/**
 * changes DorteTia arrays to Java arrays
 *
 */
public class JavaArrayVisitor implements Type.Visitor<Type, Void> {

    //context contains the erased types of type params
    private final Context context;

    public JavaArrayVisitor(Context context) {
        this.context = context;
    }

    @Override
    public Type visitSimpleType(Type.SimpleType type, Void p) {
        // The name is resolved through the Context frames and any parent context; Context throws
        // TypeException for a name nobody declared.
        Type t = context.getErasedType(type.name);
        if (t == null) {
            t = TypeUtils.object;
        }
        return t;
    }

    @Override
    public Type visitArrayType(Type.ArrayType type, Void p) {
        throw new UnsupportedOperationException("Not supported.");
    }

    @Override
    public Type visitMethodType(Type.MethodType type, Void p) {
        throw new UnsupportedOperationException("Not supported.");
    }

    @Override
    public Type visitClassSigType(Type.ClassSigType type, Void p) {
        throw new UnsupportedOperationException("Not supported.");
    }

    @Override
    public Type visitClassType(Type.ClassType type, Void p) {
        if (type.outerType != null) {
            // The outer type is only warned about and is not examined further.
            System.err.println("Warning: Outer types not allowed for Array");
        }
        if (type.name.equals("dortetia/lang/Array")) {

            //if there is no generic type then it is "Object".
            Type arg = TypeUtils.object;

            // Exactly one type argument is used as the element; two or more throw TypeException,
            // and a null or empty list leaves java/lang/Object.
            if (type.typeArgs != null
                    && type.typeArgs.size() == 1) {
                arg = type.typeArgs.get(0);
            } else if (type.typeArgs != null
                    && !type.typeArgs.isEmpty()) {
                throw new TypeException("cannot convert to array: " + type);
            }

            //visit the type in arguments again
            return new Type.ArrayType(arg.accept(this, null));
        } else {
            if (type.typeArgs != null
                    && !type.typeArgs.isEmpty()) {
                System.err.println("Warning ignoring type arguments");
            }
            // The class type itself, with any type arguments it carries, becomes the element of
            // the array.
            return new Type.ArrayType(type);
        }
    }

    @Override
    public Type visitTypeParamType(Type.TypeParamType type, Void p) {
        throw new UnsupportedOperationException("Not supported.");
    }

    @Override
    public Type visitWildcardType(Type.WildcardType type, Void p) {
        throw new UnsupportedOperationException("Not supported.");
    }
}
