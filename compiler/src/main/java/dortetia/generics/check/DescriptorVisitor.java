/*
 * Turns an already erased Type tree into JVM descriptors. Primitive simple types and class types
 * become field descriptors, and each array level wraps its element descriptor. A method type is
 * the one case that produces a MethodDescriptor; it is kept in a field rather than returned, so a
 * caller must visit the method type before calling getMethodDescriptor. Type parameters,
 * wildcards, class signatures and non-primitive simple types (names of type variables) throw
 * TypeException, so any generic parts must be removed, for example by EraseVisitor, before this
 * visitor runs.
 */
package dortetia.generics.check;

import java.util.LinkedList;
import java.util.List;

import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.generics.parser.Type;

//visits erased types and getting field-descriptors out of it
class DescriptorVisitor implements Type.Visitor<FieldDescriptor, Void> {

    private MethodDescriptor mdescr;

    /**
     * Valid only after visitMethodType has run on this instance; before that it throws
     * IllegalStateException, and a later method visit replaces the stored value.
     */
    public MethodDescriptor getMethodDescriptor() {
        if (mdescr == null) {
            throw new IllegalStateException();
        }
        return mdescr;
    }

    @Override
    public FieldDescriptor visitSimpleType(Type.SimpleType type, Void p) {
        if (type.isPrimitiveType()) {
            return FieldDescriptor.fromString(type.name);
        } else {
            throw new TypeException("expecting erased types");
        }
    }

    @Override
    public FieldDescriptor visitArrayType(Type.ArrayType type, Void p) {
        // Each array level adds one dimension through recursion, so int[][] becomes
        // makeArray(makeArray(int, 1), 1).
        return FieldDescriptor.makeArray(type.elemType.accept(this, null), 1);
    }

    @Override
    public FieldDescriptor visitMethodType(Type.MethodType type, Void p) {
        // Parameter and return types must already be erased, or the visits below throw
        // TypeException.
        FieldDescriptor returnType = type.returnType.accept(this, null);
        List<FieldDescriptor> params = new LinkedList<>();
        if (type.paramTypes != null) {
            for (Type t : type.paramTypes) {
                params.add(t.accept(this, null));
            }
        }
        // The method descriptor cannot be expressed as a FieldDescriptor, so it is kept in mdescr
        // and the visit returns null.
        mdescr = new MethodDescriptor(returnType, params);
        return null;
    }

    @Override
    public FieldDescriptor visitClassSigType(Type.ClassSigType type, Void p) {
        throw new TypeException("cannot accept class signature here");
    }

    @Override
    public FieldDescriptor visitClassType(Type.ClassType type, Void p) {
        FieldDescriptor result;
        if (type.outerType != null) {
            FieldDescriptor outerType = type.outerType.accept(this, null);
            // A nested class is named by its outer class's binary name joined with '$', e.g. outer
            // a/B and inner C give a/B$C.
            result = FieldDescriptor.fromString(outerType.getClassInfo().getClassName() + "$" + type.name);
        } else {
            result = FieldDescriptor.fromString(type.name);
        }
        return result;
    }

    @Override
    public FieldDescriptor visitTypeParamType(Type.TypeParamType type, Void p) {
        throw new TypeException("expecting erased types");
    }

    @Override
    public FieldDescriptor visitWildcardType(Type.WildcardType type, Void p) {
        throw new TypeException("expecting erased types");
    }
}
