/*
 * Turns a parsed generic type into the field descriptor of an array whose element is that type.
 * Simple types and ordinary class types get their descriptor from TypeUtils and are wrapped in one
 * array level. A dortetia/lang/Array class type recurses on its type argument through this same
 * visitor, so each nesting adds a level. The other kinds of type throw
 * UnsupportedOperationException.
 */
package dortetia.generics.check;

import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.generics.parser.Type;

/**
 * Produces the descriptor of a one-dimensional array of the visited type. Each dortetia/lang/Array
 * layer adds one more dimension.
 */
public class DorteTiaArrayVisitor implements Type.Visitor<FieldDescriptor,Void> {

    /**
     * Supplies the element descriptors for simple types and for class types other than
     * dortetia/lang/Array; it is the visitor's only state.
     */
    private final TypeUtils utils;

    DorteTiaArrayVisitor(TypeUtils utils) {
        this.utils = utils;
    }

    @Override
    public FieldDescriptor visitSimpleType(Type.SimpleType type, Void p) {
        return FieldDescriptor.makeArray(utils.makeFieldDescriptor(type),1);
    }

    @Override
    public FieldDescriptor visitArrayType(Type.ArrayType type, Void p) {
        throw new UnsupportedOperationException("Not supported.");
    }

    @Override
    public FieldDescriptor visitMethodType(Type.MethodType type, Void p) {
        throw new UnsupportedOperationException("Not supported.");
    }

    @Override
    public FieldDescriptor visitClassSigType(Type.ClassSigType type, Void p) {
        throw new UnsupportedOperationException("Not supported.");
    }

    @Override
    public FieldDescriptor visitClassType(Type.ClassType type, Void p) {
        // An outer type only produces a warning, and the conversion goes on without it.
        if (type.outerType != null) {
            System.err.println("Warning: Outer types not allowed for Array");
        }
        // The element is the single type argument, or java/lang/Object when there is none; two or
        // more arguments throw TypeException. Example: Array<Array<String>> visits Array<String>,
        // which turns String into String[] and wraps that into String[][]; the outer call wraps
        // once more, giving String[][][].
        if (type.name.equals("dortetia/lang/Array")) {
            Type arg = TypeUtils.object;
            if (type.typeArgs != null && type.typeArgs.size() == 1) {
                arg = type.typeArgs.get(0);
            } else {
                if (!(type.typeArgs == null || type.typeArgs.isEmpty())) {
                    throw new TypeException("cannot convert to array: " + type);
                }
            }
            return FieldDescriptor.makeArray(arg.accept(this, null),1);
        } else {
            // For any other class, type arguments are dropped with a warning, and the raw class
            // descriptor is wrapped once.
            if (!(type.typeArgs == null || type.typeArgs.isEmpty())) {
                System.err.println("Warning ignoring type arguments");
            }
            return FieldDescriptor.makeArray(utils.makeFieldDescriptor(type),1);
        }
    }

    @Override
    public FieldDescriptor visitTypeParamType(Type.TypeParamType type, Void p) {
        throw new UnsupportedOperationException("Not supported.");
    }

    @Override
    public FieldDescriptor visitWildcardType(Type.WildcardType type, Void p) {
        throw new UnsupportedOperationException("Not supported.");
    }

}
