/*
 * Walks from a parameterized class type up through its supertypes until it reaches a requested
 * class. Along the way it records in a private Context which type argument each class's type
 * parameters stand for. Each supertype reference from a class signature is first rewritten by a
 * ReplaceVisitor over that same Context, so it is stated in the caller's arguments before it is
 * visited. The result is the matching class type, or null when the endpoint or the name is null.
 * Only class types are accepted.
 */
package dortetia.generics.check;

import java.util.Iterator;

import dortetia.generics.parser.Type;

/**
 * Descends a class signature towards a given supertype, binding the type
 * arguments of each visited class to its type parameters along the way.
 * Superinterfaces are searched before the superclass.
 */
public class SignatureDescenderVisitor implements Type.Visitor<Type, Type.ClassType> {

    private final TypeUtils utils;
    /**
     * Built over the caller's Context and shared with rvisitor, so bindings put during the descent
     * are seen by later replacements; it is package-visible.
     */
    final Context tempContext;
    private final ReplaceVisitor rvisitor;

    public SignatureDescenderVisitor(TypeUtils utils, Context context) {
        this.utils = utils;
        this.tempContext = new Context(context);
        this.rvisitor = new ReplaceVisitor(tempContext);
    }

    public SignatureDescenderVisitor(TypeUtils utils, Context context, boolean ignoreUnknownTypeVariables) {
        this.utils = utils;
        this.tempContext = new Context(context);
        this.rvisitor = new ReplaceVisitor(tempContext, false, ignoreUnknownTypeVariables);
    }

    @Override
    public Type visitSimpleType(Type.SimpleType type, Type.ClassType endPoint) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Type visitArrayType(Type.ArrayType type, Type.ClassType endPoint) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Type visitMethodType(Type.MethodType type, Type.ClassType endPoint) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Type visitClassSigType(Type.ClassSigType type, Type.ClassType endPoint) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Type visitClassType(Type.ClassType type, Type.ClassType endPoint) {

        if (type.outerType != null) {
            // The outer class's parameters are in scope for the inner class. The outer type is
            // therefore replaced and then visited with a null endpoint, which only binds its
            // parameters.
            Type.ClassType newOuterType = (Type.ClassType) type.outerType.accept(rvisitor, null);
            newOuterType.accept(this, null);
        }

        if (type.name == null) {
            return null;
        }

        if (type.name.equals("dortetia/lang/Closure")) {
            return type;
        }

        // Each type argument is bound, by position, to the parameter in the class signature. When
        // either list is null, the other must be null or empty, otherwise TypeException. Example:
        // ArrayList<String> binds ArrayList's E to String.
        Type.ClassSigType thisSig = dortetia.generics.check.TypeUtils.getClassSignature(type);
        if (type.typeArgs != null && thisSig.typeParamTypes != null) {
            if (type.typeArgs.size() != thisSig.typeParamTypes.size()) {
                throw new TypeException("Type argument count missmatch: " + type + " <-> " + thisSig);
            }
            Iterator<Type> ita = type.typeArgs.iterator();
            Iterator<Type.TypeParamType> itb = thisSig.typeParamTypes.iterator();
            while (ita.hasNext()) {
                tempContext.put(itb.next().name, ita.next().accept(rvisitor, null), null);
            }
        } else {
            if (type.typeArgs != null && !type.typeArgs.isEmpty()) {
                throw new TypeException("Type argument count missmatch: " + type + " <-> " + thisSig);
            }
            if (thisSig.typeParamTypes != null && !thisSig.typeParamTypes.isEmpty()) {
                throw new TypeException("Type argument count missmatch: " + type + " <-> " + thisSig);
            }
        }

        // A null endpoint means the call only binds, as for outer types.
        if (endPoint == null) {
            return null;
        }

        // The match is by name only. The returned type carries the arguments it was visited with,
        // which for supertypes were already substituted.
        if (type.name.equals(endPoint.name)) {
            return type;
        }

        if (thisSig.superinterfaceTypes != null) {
            for (Type t : thisSig.superinterfaceTypes) {
                // Each superinterface gets its own frame, which is removed if that branch does not
                // reach the endpoint, so dead-end bindings are dropped; on success the frame
                // stays. Example: ArrayList<String> toward java/util/List rewrites List<E> to
                // List<String>, binds List's E to String and returns List<String>.
                tempContext.addFrame();
                Type.ClassType newSuperType = (Type.ClassType) t.accept(rvisitor, null);
                Type temp = newSuperType.accept(this, endPoint);
                if (temp != null) {
                    return temp;
                }
                tempContext.removeFrame();
            }
        }

        // The superclass is tried last, without a new frame, so its bindings go into the current
        // one.
        Type.ClassType newSuperType = (Type.ClassType) thisSig.superclassType.accept(rvisitor, null);

        return newSuperType.accept(this, endPoint);
    }

    @Override
    public Type visitTypeParamType(Type.TypeParamType type, Type.ClassType endPoint) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Type visitWildcardType(Type.WildcardType type, Type.ClassType endPoint) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
