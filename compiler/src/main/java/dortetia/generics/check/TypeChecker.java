/*
 * Checks parsed generic types for assignability with two visitors that refer to each other.
 * TypeCheck compares class types through the class hierarchy and hands each pair of type arguments
 * to GenericVisitor. GenericVisitor requires exact class names and handles wildcard bounds,
 * calling back into TypeCheck where a bound allows a subtype or supertype. checkFlatType is the
 * entry point: a mismatch surfaces as TypeException, and success returns normally. main registers
 * the runtime image and class path, runs one check and then tries out plain Java generic
 * assignments.
 */
package dortetia.generics.check;

import java.io.IOException;
import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

import symbol.DerivationTree;

import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.exceptions.MalformedClassNameException;
import dortetia.generics.parser.Type;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFileRef;
import dortetia.util.io.ClassFinder;
import dortetia.util.io.FileIterator;

@Deprecated
public class TypeChecker {

    /**
     * One instance is created per check, and it holds a GenericVisitor that points back to it.
     */
    private static class TypeCheck implements Type.Visitor<Type, Type> {

        private ClassFinder finder = ClassFinder.instance();

        private GenericVisitor genericVisitor = new GenericVisitor(this);

        @Override
        public Type visitSimpleType(Type.SimpleType type, Type p) {
            // A simple type matches only a simple type with the same name; primitives are treated
            // like any other name.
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
                    // Both names must resolve to class files before DerivationTree can compare
                    // them; the message names type's name first if both fail.
                    if (a == null || b == null) {
                        throw new TypeException("Class not found: " + (a == null ? type.name : other.name));
                    }
                    if (!DerivationTree.instance().isAssignable(a, b)) {
                        throw new TypeException("Incompatible types: " + type.name + " - " + other.name);
                    }

                    // Check number of type arguments
                    if (!(other.typeArgs == null || type.typeArgs == null)) {
                        // Sizes must agree, and each pair of arguments is matched by
                        // GenericVisitor, which treats arguments as invariant apart from
                        // wildcards.
                        if (other.typeArgs.size() != type.typeArgs.size()) {
                            throw new TypeException("incompatible types");
                        }
                        Iterator<Type> ita = type.typeArgs.iterator();
                        Iterator<Type> itb = other.typeArgs.iterator();
                        while (ita.hasNext()) {
                            ita.next().accept(genericVisitor, itb.next());
                        }

                    } else {
                        // Otherwise both lists must be the same reference, which holds only when
                        // both are null.
                        if (type.typeArgs != other.typeArgs) {
                            throw new TypeException("incompatible types");
                        }
                    }
                } else {
                    throw new TypeException("incompatible types");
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
            throw new TypeException("incompatible types");
        }

    }

    /**
     * Compares type arguments invariantly: class names must be equal, and nested arguments are
     * compared again by this same visitor. Bounded wildcards pass their bound to the hierarchy
     * checker instead.
     */
    private static class GenericVisitor implements Type.Visitor<Type, Type> {

        private final TypeCheck typeCheck;
        /**
         * A raw java/lang/Object class type with null arguments, used as the counterpart when a
         * wildcard meets another wildcard.
         */
        private final Type object;

        public GenericVisitor(TypeCheck typeCheck) {
            this.object = new Type.ClassType(null, "java/lang/Object", null);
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
            if (p instanceof Type.ClassType) {
                Type.ClassType other = (Type.ClassType) p;

                // No hierarchy lookup happens here, so an ArrayList argument does not match a List
                // argument.
                if (!type.name.equals(other.name)) {
                    throw new TypeException("Incompatible types: " + type.name + " - " + other.name);
                }

                // Check number of type arguments
                if (!(other.typeArgs == null || type.typeArgs == null)) {
                    if (other.typeArgs.size() != type.typeArgs.size()) {
                        throw new TypeException("Type argument count missmatch: " + type + " <-> " + other);
                    }
                    Iterator<Type> ita = type.typeArgs.iterator();
                    Iterator<Type> itb = other.typeArgs.iterator();
                    while (ita.hasNext()) {
                        ita.next().accept(this, itb.next());
                    }

                } else {
                    // When exactly one list is null, the other must be empty, so a raw reference
                    // and an empty list are treated alike.
                    if (!(type.typeArgs == other.typeArgs)) {
                        if (type.typeArgs == null && !other.typeArgs.isEmpty()) {
                            throw new TypeException("Type argument count missmatch: " + type + " <-> " + other);
                        }
                        if (other.typeArgs == null && !type.typeArgs.isEmpty()) {
                            throw new TypeException("Type argument count missmatch: " + type + " <-> " + other);
                        }
                    }
                }
            } else {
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
                    // For ? extends X against a class argument P, TypeCheck runs with X as the
                    // checked type and P as its counterpart. Example: ? extends Number against
                    // Integer runs the hierarchy check on Number and Integer.
                    if (p instanceof Type.ClassType) {
                        type.boundType.accept(typeCheck, p);
                    } else if (p instanceof Type.WildcardType) {
                        // Against another wildcard, only an extends wildcard has its bound
                        // compared exactly. After that, the bound is compared with object for
                        // every kind.
                        Type.WildcardType wt = (Type.WildcardType) p;
                        switch (wt.kind) {
                            case EXTENDS:
                                type.boundType.accept(this, wt.boundType);
                                break;
                        }
                        type.boundType.accept(this, object);
                    } else {
                        throw new TypeException("incompatible types");
                    }
                    break;
                case SUPER:
                    // For ? super X against a class argument P the roles swap, so TypeCheck checks
                    // P with X as its counterpart.
                    if (p instanceof Type.ClassType) {
                        ((Type.ClassType) p).accept(typeCheck, type.boundType);
                    } else if (p instanceof Type.WildcardType) {
                        Type.WildcardType wt = (Type.WildcardType) p;
                        switch (wt.kind) {
                            case SUPER:
                                wt.boundType.accept(this, type.boundType);
                                break;
                        }
                        object.accept(this, type.boundType);
                    } else {
                        throw new TypeException("incompatible types");
                    }
                    break;
                // An unbounded wildcard accepts any argument; this is how List<?> matches
                // ArrayList of any element type.
                default:
                    break;
            }
            return null;
        }

    }

    /**
     * Runs a new TypeCheck with t1 as the checked type and t2 as its counterpart.
     */
    public static void checkFlatType(Type t1, Type t2) {
        t1.accept(new TypeCheck(), t2);

    }

    public static void main(String[] args) throws MalformedClassNameException, IOException {
        // The JDK's module directories in jrt:/modules and the class path must be registered before
        // ClassFinder can resolve the class names used below.
        try (Stream<Path> modules = Files.list(FileSystems.getFileSystem(URI.create("jrt:/")).getPath("modules"))) {
            ClassFinder.instance().addPaths(modules.toArray(Path[]::new));
        }
        ClassFinder.instance().addPaths(new String[]{FileIterator.CLASSPATH});

        Type.WildcardType firstWildcard = new Type.WildcardType(Type.WildcardType.Kind.EXTENDS, new Type.SimpleType("T"));
        Type.WildcardType secondWildcard = new Type.WildcardType(Type.WildcardType.Kind.EXTENDS, new Type.SimpleType("T"));

        // Checks List<?> against ArrayList of the nested class E: the hierarchy step compares List
        // and ArrayList by class file, and the unbounded wildcard then accepts E.
        Type tt1 = new Type.ClassType(null, "java/util/List", Arrays.asList(new Type[]{new Type.WildcardType(Type.WildcardType.Kind.UNBOUNDED, null)}));
        Type tt2 = new Type.ClassType(null, "java/util/ArrayList", Arrays.asList(new Type[]{new Type.ClassType(null, ClassInfo.fromClass(E.class).getClassName(), null)}));

        tt1.accept(new TypeCheck(), tt2);

        // List<E> can be assigned to List<? super B> because E is a supertype of B through C.
        // Adding an A compiles because A extends B, and reading through lste gives the element as
        // an E.
        List<E> lste = new ArrayList<E>();
        List<? super B> l = lste;

        l.add(new A());
        E t = lste.get(0);

        List<E> lst = new ArrayList<E>();

        AA<E> E = new AA<E>();

        List<Tiger> jj = new ArrayList<Tiger>();
        // The raw cast lets a List<Tiger> be viewed as a List<Animal>, which invariant Java
        // generics would otherwise reject; the compiler reports it as an unchecked conversion.
        List<Animal> aa = (List) jj;

    }

    static class Animal {
    }

    static class Tiger extends Animal {
    }

    /**
     * A extends B, B extends C and C extends E, a chain used by the wildcard assignments in main.
     */
    static class A extends B {
    }

    static class B extends C {
    }

    static class C extends E {
    }

    static class E {
    }

    /**
     * A generic subclass of ArrayList, created in main with E as its argument.
     */
    static class AA<T> extends ArrayList<T> {

        public AA() {
        }

    }

}
