/*
 * Converts type variables and array types into Java class types using a Context's erased bindings,
 * recursing into array element types. A null answer from the Context falls back to
 * java/lang/Object. Example: T[] with T erased to Number becomes dortetia/lang/Array<Number>, and
 * with no binding it becomes dortetia/lang/Array<Object>.
 */
package dortetia.generics.check;

import java.util.Arrays;

import dortetia.generics.parser.Type;

/**
 * Maps types to their Java-facing form: variables become their erased type, arrays become
 * dortetia/lang/Array of the element, and class types pass through unchanged.
 */
public class TJToJavaTypeVisitor implements Type.Visitor<Type,Void> {

    private final Context context;

    public TJToJavaTypeVisitor(Context context) {
        this.context = context;
    }

    @Override
    public Type visitSimpleType(Type.SimpleType type, Void p) {
        Type t = context.getErasedType(type.name);
        if (t == null) {
            t = TypeUtils.object;
        }
        return t;
    }

    @Override
    public Type visitArrayType(Type.ArrayType type, Void p) {
        return new Type.ClassType(null,"dortetia/lang/Array",Arrays.asList(new Type[]{type.elemType.accept(this, null)}));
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
        // A class type is returned as the same instance, and its type arguments are not visited.
        return type;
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
