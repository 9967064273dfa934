/*
 * Checks that the visited type matches p, throwing TypeException on a mismatch and returning null
 * otherwise. Two flags track how deep the walk is inside type arguments: first comes from the
 * caller and toggled starts clear. Entering a class type with first set and toggled clear sets
 * toggled and clears first for its direct arguments; any class type entered while toggled sets
 * first again, so arguments of arguments run with both set. With first clear at the start, the
 * flags stay unchanged all the way down. Some cases call TypeUtils.checkAssignability, and the
 * flags are restored on leaving each class type.
 */
package dortetia.generics.check;

import java.util.Iterator;

import dortetia.generics.parser.Type;

public class FlatAssignabilityVisitor implements Type.Visitor<Void, Type> {

    private final TypeUtils utils;
    /**
     * Set at the top level by the caller; while toggled is set it marks a type argument nested
     * inside another type argument.
     */
    private boolean first;
    /**
     * Becomes set once the outermost class type is entered with first set.
     */
    private boolean toggled = false;

    public FlatAssignabilityVisitor(TypeUtils utils, boolean first) {
        this.utils = utils;
        this.first = first;
    }

    @Override
    public Void visitSimpleType(Type.SimpleType type, Type p) {
        if (!(p instanceof Type.SimpleType)) {
            throw new TypeException("Incompatible types: " + type + " <-> " + p);
        }

        // Simple types match only by identical name, so a type variable matches only itself and a
        // primitive only the same primitive.
        if (!type.name.equals(((Type.SimpleType) p).name)) {
            throw new TypeException("Incompatible types: " + type + " <-> " + p);
        }
        return null;
    }

    @Override
    public Void visitArrayType(Type.ArrayType type, Type p) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Void visitMethodType(Type.MethodType type, Type p) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Void visitClassSigType(Type.ClassSigType type, Type p) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Void visitClassType(Type.ClassType type, Type p) {
        if (p instanceof Type.ClassType) {
            Type.ClassType ctype = (Type.ClassType) p;
            if (!ctype.name.equals(type.name)) {
                throw new TypeException("Incompatible types: " + type + " <-> " + ctype);
            }
            // Saved so that sibling type arguments each start with the flags of their enclosing
            // class type.
            boolean savedFirst = first;
            boolean savedToggled = toggled;
            // Example with first set at the top: for Map<K, List<? extends V>>, K and List are
            // visited with first clear and toggled set, and ? extends V with both set.
            if (!toggled && first) {
                first = false;
                toggled = true;
            } else if (toggled) {
                first = true;
            }
            // Arguments are compared pairwise only when both lists exist and have equal length.
            if (type.typeArgs != null && ctype.typeArgs != null
                    && type.typeArgs.size() == ctype.typeArgs.size()) {
                Iterator<Type> ita = type.typeArgs.iterator();
                Iterator<Type> itb = ctype.typeArgs.iterator();
                while (ita.hasNext()) {
                    ita.next().accept(this, itb.next());
                }
            } else if (type.typeArgs != ctype.typeArgs
                    && ((type.typeArgs != null && ctype.typeArgs != null)
                    || (type.typeArgs == null && !ctype.typeArgs.isEmpty())
                    || (ctype.typeArgs == null && !type.typeArgs.isEmpty()))) {
                throw new TypeException("Same type with different type argument count: " + type + " <-> " + ctype);
            }
            // On leaving any class type the flags go back to the values they had on entry.
            first = savedFirst;
            toggled = savedToggled;
        } else if (p instanceof Type.WildcardType) {
            Type.WildcardType wtype = (Type.WildcardType) p;
            switch (wtype.kind) {
                case EXTENDS:
                    // Against ? extends B, a class type is accepted only at the top (first set,
                    // toggled clear), and it must pass checkAssignability against B.
                    if (first && !toggled) {
                        utils.checkAssignability(type, wtype.boundType, true);
                    } else {
                        throw new TypeException("Incompatible types: " + type + " <-> " + p);
                    }
                    break;
                default:
                    // Against ? super B or ?, the only class type accepted is java/lang/Object,
                    // and only at the top.
                    if (first && !toggled) {
                        if (!type.name.equals("java/lang/Object")) {
                            throw new TypeException("Incompatible types: " + type + " <-> " + p);
                        }
                    } else {
                        throw new TypeException("Incompatible types: " + type + " <-> " + p);
                    }
                    break;
            }
        } else if (p instanceof Type.SimpleType && first && !toggled) {
            // At the top, a class type against a simple type means p names a type variable, so the
            // class is checked against that variable's bound instead.
            Type.SimpleType simpleType = (Type.SimpleType) p;
            if (simpleType.isPrimitiveType()) {
                throw new TypeException("Incompatible types: " + type + " <-> " + p);
            }
            Type.TypeParamType typeParam = utils.getTypeParamType(simpleType.name);
            // When the variable has interface bounds and its class bound is absent or
            // java/lang/Object, the first interface bound is the one to satisfy; otherwise the
            // class bound is used.
            if (typeParam.interfaceBounds != null
                    && !typeParam.interfaceBounds.isEmpty()
                    && (typeParam.classBound == null || typeParam.classBound.isObject())) {
                utils.checkAssignability(type, typeParam.interfaceBounds.get(0), true);
            } else {
                utils.checkAssignability(type, typeParam.classBound, true);
            }
        } else {
            // Arrays, nested class types against simple types, and other kinds of p are all
            // rejected here.
            throw new TypeException("Incompatible types: " + type + " <-> " + p);
        }
        return null;
    }

    @Override
    public Void visitTypeParamType(Type.TypeParamType type, Type p) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Void visitWildcardType(Type.WildcardType type, Type p) {
        // Inside a type argument of a type argument (first set while toggled) a wildcard matches
        // only the same kind of wildcard with the same bound.
        if (first && toggled) {
            if (!(p instanceof Type.WildcardType) || ((Type.WildcardType) p).kind != type.kind) {
                throw new TypeException("Incompatible types: " + type + " <-> " + p);
            }
            if (type.kind != Type.WildcardType.Kind.UNBOUNDED) {
                // An unbounded wildcard has no bound, so only the kind must match.
                type.boundType.accept(this, ((Type.WildcardType) p).boundType);
            }
            return null;
        }
        switch (type.kind) {
            case EXTENDS:
                // ? extends B against a class type C is accepted only below the top, where B must
                // be assignable to C.
                if (p instanceof Type.ClassType) {
                    if (!first) {
                        utils.checkAssignability(type.boundType, p, false);
                    } else {
                        throw new TypeException("Incompatible types: " + type + " <-> " + p);
                    }
                } else if (p instanceof Type.WildcardType) {
                    Type.WildcardType wt = (Type.WildcardType) p;
                    switch (wt.kind) {
                        // Two extends wildcards are compared bound against bound, again only below
                        // the top.
                        case EXTENDS:
                            if (first) {
                                throw new TypeException("Incompatible types: " + type + " <-> " + p);
                            }
                            type.boundType.accept(this, wt.boundType);
                            break;
                        default:
                            // Against ? super X or ?, which have java/lang/Object as an upper
                            // limit, the bound is matched against java/lang/Object.
                            type.boundType.accept(this, TypeUtils.object);
                            break;
                    }
                } else if (p instanceof Type.SimpleType) {
                    type.boundType.accept(this, p);
                } else {
                    throw new TypeException("Incompatible types: " + type + " <-> " + p);
                }
                break;
            case SUPER:
                // For ? super B against a class type C the direction depends on first: below the
                // top C is checked against B, at the top B against C.
                if (p instanceof Type.ClassType) {
                    if (!first) {
                        utils.checkAssignability(p, type.boundType, first);
                    } else {
                        utils.checkAssignability(type.boundType, p, first);
                    }
                } else if (p instanceof Type.WildcardType) {
                    Type.WildcardType wt = (Type.WildcardType) p;
                    switch (wt.kind) {
                        case SUPER:
                            // Two super wildcards are compared with their roles swapped, p's bound
                            // visited against this bound.
                            wt.boundType.accept(this, type.boundType);
                            break;
                        default:
                            // Against ? extends X or ?, java/lang/Object is visited against this
                            // wildcard's bound.
                            TypeUtils.object.accept(this, type.boundType);
                            break;
                    }
                } else if (p instanceof Type.SimpleType) {
                    utils.checkAssignability(p, type.boundType, first);
                } else {
                    throw new TypeException("Incompatible types: " + type + " <-> " + p);
                }
                break;
            case UNBOUNDED:
                // An unbounded wildcard is accepted against any p, but only below the top.
                if (first) {
                    throw new TypeException("Incompatible types: " + type + " <-> " + p);
                }
                break;
        }

        return null;
    }
}
