/*
 * Keeps one lazily created tree of class references, with java/lang/Object at depth 0, plus a map
 * from each inserted reference to its node. A query inserts a class and its missing supertypes on
 * first use, then answers depth and subclass questions by walking parent links. Arrays are reduced
 * to their leaf class plus dimension, and primitives and null are settled before any lookup. An
 * interface is placed under its superinterface when it has exactly one. isAssignable builds on
 * isDerivated and adds a search through the derivate's interfaces and superclasses.
 */
package symbol;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFileRef;
import dortetia.util.io.ClassFinder;

/**
 * Lazily built class hierarchy rooted at java/lang/Object, used to answer
 * derivation, depth and assignability queries between class references.
 */
public class DerivationTree {

    /**
     * Created on the first call of instance(); the constructor fails unless ClassFinder can
     * already find java/lang/Object.
     */
    private static DerivationTree instance = null;
    private final HashMap<ClassFileRef, DerivationNode> map = new HashMap<>(1024);
    private DerivationNode root;

    public static DerivationTree instance() throws ByteCodeException, ResolveException, IOException {
        if (instance == null) {
            instance = new DerivationTree();
        }
        return instance;
    }

    /**
     * Depth counts edges from Object, so Object is 0 and a direct subclass is 1. An array adds its
     * dimension to the depth of its leaf class: for C directly under Object, C[][] gives 1 + 2 =
     * 3. Null and primitive references count as 0.
     */
    public int getDepth(ClassFileRef ref) throws ByteCodeException, IOException, ResolveException {
        if (ref.referencesArray()) {
            FieldDescriptor desc = FieldDescriptor.fromString(ref.getQID());
            ClassInfo leafType = desc.getLeafElementType().getClassInfo();
            ClassFileRef aLeafRef = ClassFinder.instance().find(leafType.getClassName());
            if(aLeafRef == null)
                throw new ResolveException("Class not found: " + ref.getQID());
            
            return getDepth(aLeafRef) + desc.getDimension();
        } 
        else if(ref.referencesNull()) {
            return 0;
        }
        
        else if (ref.referencesPrimitive()) {
            return 0;
        }
        else {
            DerivationNode result = map.get(ref);
            if (result == null) {
                // The first query for a class inserts it with all its missing supertypes, so later
                // calls are map hits.
                result = insertClassDerivation(ref);
            }
            return result.getDepth();
        }
    }
    
    private DerivationTree() throws ByteCodeException, ResolveException, IOException {
        ClassFinder finder = ClassFinder.instance();
        ClassFileRef superType = finder.find("java/lang/Object");
        if (superType != null) {
            root = new DerivationNode(null, superType, 0);
            map.put(superType, root);
        } else {
            throw new Error("java/lang/Object not found. Is the ClassFinder initialized properly?");
        }
    }

    /**
     * Returns the existing node when ref is already mapped, which includes Object's own reference.
     * Otherwise it walks upward from the direct supertype to Object to collect the chain, then
     * replays the chain from the top down, reusing mapped nodes and creating missing ones, and
     * finally hangs ref under the lowest of them. Example: for C extends B extends A extends
     * Object with nothing mapped, the chain is [B, A], so A gets depth 1, B depth 2 and C depth 3.
     */
    private DerivationNode insertClassDerivation(ClassFileRef ref) throws ByteCodeException, IOException, ResolveException {
        ClassFinder finder = ClassFinder.instance();
        DerivationNode refnode = map.get(ref);
        if (ref != root.getClassFileRef() && refnode == null) {
            LinkedList<ClassFileRef> superClasses = new LinkedList<>();
            ClassFileRef s;
            // An interface with exactly one superinterface is placed below that interface;
            // otherwise its super entry is followed, which for an interface class file is
            // java/lang/Object.
            if (ref.get().isInterface()) {
                Collection<ClassInfo> ifaces = ref.get().getInterfaces();

                if (ifaces.size() == 1)
                    s = ClassFinder.instance().find(ifaces.iterator().next().getClassName());
                else
                    s = finder.find(ref.get().getSuper().getClassName());
            }
            else
                s = finder.find(ref.get().getSuper().getClassName());


            while (s != root.getClassFileRef()) {
                superClasses.add(s);

                if (s.get().isInterface()) {
                    Collection<ClassInfo> ifaces = s.get().getInterfaces();
                    if (ifaces.size() == 1)
                        s = ClassFinder.instance().find(ifaces.iterator().next().getClassName());
                    else
                        s = finder.find(s.get().getSuper().getClassName());
                } else
                    s = finder.find(s.get().getSuper().getClassName());
            }

            DerivationNode node;
            ClassFileRef r;
            Iterator<ClassFileRef> iteraror = superClasses.descendingIterator();
            // The top entry of the chain sits directly under root at depth 1, and each following
            // entry goes one level below the previous node.
            if (iteraror.hasNext()) {
                r = iteraror.next();
                if (!map.containsKey(r)) {
                    node = new DerivationNode(root, r, 1);
                    root.getChildList().add(node);
                    map.put(r, node);

                } else {
                    node = map.get(r);
                }

                while (iteraror.hasNext()) {
                    r = iteraror.next();
                    if (!map.containsKey(r)) {
                        DerivationNode nextNode = new DerivationNode(node, r, node.getDepth() + 1);
                        node.getChildList().add(nextNode);
                        node = nextNode;
                        map.put(r, node);
                    } else {
                        // Already mapped entries are reused, so a node shared with earlier
                        // insertions keeps its position and depth.
                        node = map.get(r);
                    }
                }
            }
            else {
                // An empty chain means ref's direct supertype is Object, so ref becomes a child of
                // root at depth 1.
                node = root;
            }

            refnode = new DerivationNode(node, ref, node.getDepth() + 1);
            node.getChildList().add(refnode);
            map.put(ref, refnode);
        }
        return refnode;
    }

    @Deprecated
    public LinkedList<ClassFileRef> getSuperClasses(ClassFileRef ref) throws ByteCodeException, IOException, ResolveException {
        if (ref.referencesNull()) {
            return new LinkedList<>();
        } else if (ref.referencesPrimitive()) {
            return new LinkedList<>();
        } else if (ref.referencesArray()) {
            FieldDescriptor desc = FieldDescriptor.fromString(ref.getQID());
            ClassInfo leafType = desc.getLeafElementType().getClassInfo();
            ClassFileRef find = ClassFinder.instance().find(leafType.getClassName());
            LinkedList<ClassFileRef> result = new LinkedList<>();
            for (ClassFileRef cr : getSuperClasses(find)) {
                FieldDescriptor descr = FieldDescriptor.makeArray(FieldDescriptor.fromString(cr.getQID()), desc.getDimension());
                result.add(ClassFinder.instance().find(descr.getClassInfo().getClassName()));
            }
            return result;
        } else if (map.containsKey(ref)) {
            LinkedList<ClassFileRef> list = new LinkedList<>();
            DerivationNode begin = map.get(ref);
            if (begin == root) {
                list.add(root.getClassFileRef());
                return list;
            }
            begin = begin.getParent();
            while (begin != root) {
                list.add(begin.getClassFileRef());
                begin = begin.getParent();
            }

            list.add(root.getClassFileRef());
            return list;
        } else {
            insertClassDerivation(ref);
            return getSuperClasses(ref);
        }
    }

    /**
     * The target comes first: the result says whether a derivate value fits a base variable. An
     * array is accepted only by another array or by Object, a non-array base never takes an array,
     * and primitives match only the identical reference. Class cases start with isDerivated; if
     * that fails and base is an interface, the derivate's direct interfaces and then its
     * superclass are searched recursively.
     */
    public boolean isAssignable(ClassFileRef base, ClassFileRef derivate) throws ByteCodeException, IOException, ResolveException {

        if (base.referencesArray() && derivate.referencesArray()) {

            FieldDescriptor baseDesc = FieldDescriptor.fromString(base.getQID());
            FieldDescriptor derivateDesc = FieldDescriptor.fromString(derivate.getQID());
            ClassFileRef aLeafRef = ClassFinder.instance().find(baseDesc.getLeafElementType().getClassInfo().getClassName());
            ClassFileRef bLeafRef = ClassFinder.instance().find(derivateDesc.getLeafElementType().getClassInfo().getClassName());
            if(aLeafRef == null || bLeafRef == null)
                throw new ResolveException("Class not found: " + (aLeafRef == null ? base.getQID() : derivate.getQID()));
            // Arrays of equal dimension compare their leaf classes. With unequal dimensions, the
            // base leaf must be Object and base must have fewer dimensions: Object[] accepts
            // Object[][], but not the reverse.
            if(baseDesc.getDimension() == derivateDesc.getDimension())
                return this.isAssignable(aLeafRef, bLeafRef);
            else if(aLeafRef.getQID().equals("java/lang/Object"))
                return baseDesc.getDimension() < derivateDesc.getDimension();
            else
                return false;
        } else if (derivate.referencesArray()) {
            return base == root.getClassFileRef();
        } else if (base.referencesArray()) {
            return false;
        } else if (base.referencesPrimitive() && derivate.referencesPrimitive()) {
            return base == derivate;
        } else if (base.referencesPrimitive() || derivate.referencesPrimitive()) {
            return false;
        } else {
            if (isDerivated(base, derivate)) {
                return true;
            }
            ClassFile left = base.get();
            if (left.isInterface()) {
                ClassFile right = derivate.get();
                Collection<ClassInfo> rightInterfaces = right.getInterfaces();
                ClassFileRef leftRef = base;
                for (ClassInfo rightInterface : rightInterfaces) {
                    ClassFileRef rightRef = ClassFinder.instance().find(rightInterface.getClassName());
                    if(rightRef == null)
                        throw new ResolveException("Class not found: " + rightInterface.getClassName());
                    // A direct interface of derivate matches if base is that interface, lies
                    // above it in the tree, or is reachable through its superinterfaces.
                    if (isAssignable(leftRef, rightRef)) {
                        return true;
                    }
                }
                if(right.getSuper() != null)
                {
                    ClassFileRef superClass = ClassFinder.instance().find(right.getSuper().getClassName());
                    if(superClass == null)
                        throw new ResolveException("Class not found: " + right.getSuper().getClassName());
                    return this.isAssignable(base, superClass);
                }
                else
                    return false;
            }
            // A class base that is not an ancestor of derivate fails here; the interface search
            // runs only when base is an interface.
            return false;
        }
    }

    /**
     * True when derivate is base or lies below it in the tree, and null derives from every
     * non-primitive base. Arrays need equal dimensions and derived leaf classes, and an array
     * derives from a non-array only when that class is Object. Interfaces count only through the
     * single-superinterface links the tree stores.
     */
    public boolean isDerivated(ClassFileRef base, ClassFileRef derivate) throws ByteCodeException, IOException, ResolveException {

        if (base.referencesPrimitive() || derivate.referencesPrimitive()) {
            //ok here for primitive type we must perform another test, eq instead of isDerivated
            return false;
        } else if (derivate.referencesNull()) {
            return true;
        } else if (base.referencesArray() && derivate.referencesArray()) {
            //test the arrays in dimensions then on base types
            FieldDescriptor baseDesc = FieldDescriptor.fromString(base.getQID());
            FieldDescriptor derivateDesc = FieldDescriptor.fromString(derivate.getQID());
            if (baseDesc.getDimension() == derivateDesc.getDimension()) {
                ClassFileRef refa = ClassFinder.instance().find(baseDesc.getLeafElementType().getClassInfo().getClassName());
                ClassFileRef refb = ClassFinder.instance().find(derivateDesc.getLeafElementType().getClassInfo().getClassName());
                if(refa != null && refb != null)
                    return isDerivated(refa, refb);
                else
                    throw new ResolveException("Class not found: " + (refa == null ? base.getQID() : derivate.getQID()));

            } else {
                return false;
            }
        } else if (derivate.referencesArray()) {
            return base == root.getClassFileRef();
        } else if (base.referencesArray()) {
            return false;
        } else {
            if (base == derivate) {
                return true;
            } else {
                if (!map.containsKey(base)) {
                    insertClassDerivation(base);
                }
                if (!map.containsKey(derivate)) {
                    insertClassDerivation(derivate);
                }
                DerivationNode baseNode = map.get(base);
                DerivationNode derivateNode = map.get(derivate);
                // Distinct nodes at equal depth cannot be ancestor and descendant, so they are
                // rejected without a walk.
                if (baseNode.getDepth() == derivateNode.getDepth()) {
                    return false;
                } else if (baseNode == root) {
                    return true;
                } else {
                    // Climbs from derivate's parent upward; reaching the root's null parent
                    // without meeting base means base is not an ancestor.
                    DerivationNode iter = derivateNode.getParent();
                    while (iter != null) {
                        if (iter == baseNode) {
                            return true;
                        }
                        iter = iter.getParent();
                    }
                }
                return false;
            }
        }
    }
    
    /**
     * Compares the class names of both class files first, so matching names give false even where
     * isAssignable would return true; otherwise it delegates with ref1 as the base.
     */
    public boolean isAssignableAndDifferent(ClassFileRef ref1, ClassFileRef ref2) throws ByteCodeException, IOException, ResolveException {
        if(ref1.get().getThis().getClassName().equals(ref2.get().getThis().getClassName()))
            return false;
        else
            return this.isAssignable(ref1, ref2);
    }
    
    /**
     * Prints from the root down, each node followed by its children, depth first.
     */
    public void print() {
        System.out.println("\n\n");
        root.print();
    }
}
