/*
 * Walks every type reachable from the visited type, including parameters, return and throws types,
 * type parameters and their bounds, supertypes, outer types, type arguments and wildcard bounds.
 * Each class type is looked up through ClassFinder, and its DorteTia attribute and package access
 * are checked against the name set by init. A class marked Impl is rejected unless it is that very
 * name, and a package-private class is rejected unless it shares that name's package. Call init
 * before visiting and reset afterwards so the name does not carry over to the next check.
 */
package dortetia.generics.check;

import java.io.IOException;

import stage3.utils.InformationCenter;

import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.generics.parser.Type;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.QIDTools;
import dortetia.util.io.ClassFileRef;
import dortetia.util.io.ClassFinder;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * checks if nested types are of implementations
 */
class ImplCheckVisitor implements Type.Visitor<Void, Void> {

    /**
     * Holds the one Impl class name allowed during a walk; its package is also what
     * package-private classes are compared with.
     */
    private String excludedImplName = "";

    void reset() {
        excludedImplName = "";
    }

    void init(String exludedImplName) {
        this.excludedImplName = exludedImplName;
    }

    @Override
    public Void visitSimpleType(Type.SimpleType type, Void p) {
        // Simple types are primitives or names of type variables, so they have no class file to
        // check.
        return null;
    }

    @Override
    public Void visitArrayType(Type.ArrayType type, Void p) {
        return type.elemType.accept(this, null);
    }

    @Override
    public Void visitMethodType(Type.MethodType type, Void p) {
        if (type.paramTypes != null) {
            for (Type t : type.paramTypes) {
                t.accept(this, null);
            }
        }
        if (type.returnType != null) {
            type.returnType.accept(this, null);
        }
        if (type.throwsTypes != null) {
            for (Type t : type.throwsTypes) {
                t.accept(this, null);
            }
        }
        if (type.typeParamTypes != null) {
            for (Type.TypeParamType t : type.typeParamTypes) {
                t.accept(this, null);
            }
        }
        return null;
    }

    @Override
    public Void visitClassSigType(Type.ClassSigType type, Void p) {
        if (type.superclassType != null) {
            type.superclassType.accept(this, null);
        }
        if (type.superinterfaceTypes != null) {
            for (Type t : type.superinterfaceTypes) {
                t.accept(this, null);
            }
        }
        if (type.typeParamTypes != null) {
            for (Type.TypeParamType t : type.typeParamTypes) {
                t.accept(this, null);
            }
        }
        return null;
    }

    @Override
    public Void visitClassType(Type.ClassType type, Void p) {
        try {
            String qid = type.name;
            // The class must be found on the class path; a missing one is a TypeException.
            ClassFileRef find = ClassFinder.instance().find(qid);
            if (find == null) {
                throw new TypeException("Class not found: " + qid);
            }
            // The attribute type is read from the loaded class file through InformationCenter.
            DorteTiaAttribute.Type dorteTiaAttributeType = InformationCenter.getDorteTiaAttributeType(find.get());
            // The comparison is by exact qualified name, so only the class named in init escapes
            // the Impl rule.
            if (dorteTiaAttributeType == DorteTiaAttribute.Type.Impl
                    && !excludedImplName.equals(qid)) {
                throw new TypeException("Cannot use implementations outside their own namespace");
            }
            // Package-private access is granted when the class's package equals that of the
            // excluded name.
            if (find.get().isPackagePrivate()
                    && !QIDTools.samePackage(QIDTools.packageName(qid), QIDTools.packageName(excludedImplName))) {
                throw new TypeException(qid + " is package private");
            }
        } catch (ByteCodeException | IOException | ResolveException ex) {
            // A failure to load or resolve a class is not turned into a TypeException: the stack
            // trace goes to standard error and the process exits with status -1.
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
        // The outer type and the type arguments are checked after the class itself, recursively,
        // so a class like List<SomeImpl> is rejected through its argument.
        if (type.outerType != null) {
            type.outerType.accept(this, null);
        }
        if (type.typeArgs != null) {
            for (Type t : type.typeArgs) {
                t.accept(this, null);
            }
        }
        return null;
    }

    @Override
    public Void visitTypeParamType(Type.TypeParamType type, Void p) {
        if (type.classBound != null) {
            type.classBound.accept(this, null);
        }
        if (type.interfaceBounds != null) {
            for (Type t : type.interfaceBounds) {
                t.accept(this, null);
            }
        }
        return null;
    }

    @Override
    public Void visitWildcardType(Type.WildcardType type, Void p) {
        if (type.boundType != null) {
            type.boundType.accept(this, null);
        }
        return null;
    }
}
