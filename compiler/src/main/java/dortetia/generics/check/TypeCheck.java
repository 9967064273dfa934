/*
 * Checks that one parsed type fits another, throwing TypeException at the first mismatch and
 * returning null otherwise. Class types are found through ClassFinder and compared through
 * DerivationTree. Their type arguments are matched pair by pair by a GenericVisitor built with
 * this checker. Simple types must agree by name and neither side may be primitive. Wildcards in
 * the checked position fail, and array, method, signature and type-parameter types are
 * unsupported.
 */
package dortetia.generics.check;

import java.io.IOException;
import java.util.Iterator;

import symbol.DerivationTree;

import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.generics.parser.Type;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFileRef;
import dortetia.util.io.ClassFinder;

@Deprecated
class TypeCheck implements Type.Visitor<Type, Type> {

    private ClassFinder finder = ClassFinder.instance();

    private GenericVisitor genericVisitor;

    private final Context context;

    public TypeCheck(Context context) {
        genericVisitor = new GenericVisitor(this);
        // The given Context is wrapped in a new Context instead of being kept directly.
        this.context = new Context(context);
    }

    @Override
    public Type visitSimpleType(Type.SimpleType type, Type p) {
        if (type.isPrimitiveType()) {
            throw new TypeException("primitives not allowed");
        }
        // Only a simple-type counterpart is compared; any other kind of p passes this check.
        if (p instanceof Type.SimpleType) {
            if (((Type.SimpleType) p).isPrimitiveType()) {
                throw new TypeException("primitives not allowed");
            }
            if (!type.name.equals(((Type.SimpleType) p).name)) {
                throw new TypeException("incompatible type");
            }
        }
        return null;
    }

    @Override
    public Type visitArrayType(Type.ArrayType type, Type p) {
        throw new UnsupportedOperationException("Array types are not supported yet.");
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
        try {
            if (p instanceof Type.ClassType) {
                Type.ClassType other = (Type.ClassType) p;

                // Check class hierarchy
                ClassFileRef a = finder.find(type.name);
                ClassFileRef b = finder.find(other.name);
                // Both names must resolve to class files; the message names the first one that
                // does not, checking type before p.
                if (a == null || b == null) {
                    throw new TypeException("Class not found: " + (a == null ? type.name : other.name));
                }
                // The two refs are passed to DerivationTree in (type, p) order, and a false answer
                // rejects the pair.
                if (!DerivationTree.instance().isAssignable(a, b)) {
                    throw new TypeException("Incompatible types: " + type.name + " - " + other.name);
                }

                // Check number of type arguments
                if (!(other.typeArgs == null || type.typeArgs == null)) {
                    // With both lists present, the sizes must match and each pair of arguments is
                    // compared in order by the generic visitor.
                    if (other.typeArgs.size() != type.typeArgs.size()) {
                        throw new TypeException("incompatible types");
                    }
                    Iterator<Type> ita = type.typeArgs.iterator();
                    Iterator<Type> itb = other.typeArgs.iterator();
                    while (ita.hasNext()) {
                        ita.next().accept(genericVisitor, itb.next());
                    }

                } else {
                    // If either list is null, both must be the same reference, so only both-null
                    // passes; null against an empty list is rejected.
                    if (type.typeArgs != other.typeArgs) {
                        throw new TypeException("incompatible types");
                    }
                }
            } else {
                throw new TypeException("Incompatible types: " + type + " <-> " + p);
            }
        } catch (ByteCodeException | ResolveException | IOException ex) {
            throw new TypeException(ex.getMessage(), ex);
        }

        return null;
    }

    @Override
    public Type visitTypeParamType(Type.TypeParamType type, Type p) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Type visitWildcardType(Type.WildcardType type, Type p) {
        // A wildcard in the checked position fails whatever p is.
        throw new TypeException("incompatible types");
    }

}
