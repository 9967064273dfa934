package dortetia.methods;

import abstractsyntaxtree.SyntaxNode;

import datastructs.Pair;

import exceptions.CompilerException;

import java.io.IOException;
import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import symbol.DerivationTree;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.QIDTools;
import dortetia.util.io.ClassFileRef;
import dortetia.util.io.ClassFinder;
import dortetia.util.io.FileIterator;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * A mechanism for searching for methods with a specific signature in a class that is used during to find the most specific fit during the core of the compilation process.
 */
public class MethodFinder {

    /**
     * A distance-tail pair describing the relationship between the methods signature and a corresponding queried parameter list.
     */
    public static class DistanceTailPair {

        /** The distance between the queried parameter list and the specific method signature.*/
        public final int distance;

        /** The amount of arguments that were captured by the vararg parameter of the specific method signature (if applicable).*/
        public final int tailLength;

        /**
         * Creates a new distance-tail pair.
         *
         * @param distance The distance from the queried parameter list to the method at hand.
         * @param tail     The length of the tail (or the amount of elements thereof) that may occur due to vararg method invocations.
         */
        public DistanceTailPair(int distance, int tail) {
            // A smaller distance is a closer fit, and findMethod keeps the smallest. The tail is 0
            // when argument and parameter counts match exactly.
            this.distance = distance;
            tailLength = tail;
        }

        /**
         * @inheritDoc
         */
        @Override
        public String toString() {
            return "distance=" + distance + ", tail=" + tailLength;
        }
    }

    /**
     * STATIC_ONLY keeps only static methods and searches neither interfaces nor superclasses.
     * NON_VIRTUAL and NON_VIRTUAL_NON_STATIC search the location and its interfaces but no
     * superclasses. NON_STATIC, NON_VIRTUAL_NON_STATIC and NON_STATIC_EXACT drop static methods.
     */
    public enum QueryType {

        /**
         * Only finds static methods
         */
        STATIC_ONLY,

        /**
         * Finds any kind of method (static or non-static) that can be invoked via invokespecial and/or invokestatic.
         */
        NON_VIRTUAL,

        /**
         * Finds any method that can be invoked with invokespecial
         */
        NON_VIRTUAL_NON_STATIC,

        /**
         * Finds any non-static methods and ignores any static methods during an invocation. This type of query is used to query vanilla methods.
         */
        NON_STATIC,

        /**
         * Finds only non-static methods and searches exclusively for the given
         * signature.
         */
        NON_STATIC_EXACT,

        /**
         * Finds any methods that can be found
         */
        ALL
    }

    /**
     * Finds all methods matching a specific criterion.
     *
     * @param name           The name of the methods that are to be found.
     * @param parameterTypes A list of parameter types denoting the methods signature.
     * @param location       The location where to start searching for the methods (e.g proto types if invoked from DorteTia, of runtime receiver type for java bytecode invocations).
     * @param caller         The location from where the search is beeing performed.
     * @param node           An error node to query the location from which the exception originates.
     * @param queryType      Semantic parameter to alter the way in which the method is searched for.
     * @return A map of the methods matching the search criterion to their distance-tail pairs.
     * @throws CompilerException Thrown in case of a compiler error.
     */
    public static Map<MethodInfo, DistanceTailPair> findAll(String name, List<FieldDescriptor> parameterTypes, String location, String caller, SyntaxNode node, QueryType queryType) throws CompilerException {
        // Synthetic methods are skipped by default. Bridge methods are always skipped, whatever
        // the flag says.
        return findAll(name, parameterTypes, location, caller, node, queryType, true);
    }

    /**
     * Finds all methods matching a specific criterion.
     *
     * @param name            The name of the methods that are to be found.
     * @param parameterTypes  A list of parameter types denoting the methods signature.
     * @param location        The location where to start searching for the methods (e.g proto types if invoked from DorteTia, of runtime receiver type for java bytecode invocations).
     * @param caller          The location from where the search is beeing performed.
     * @param node            An error node to query the location from which the exception originates.
     * @param queryType       Semantic parameter to alter the way in which the method is searched for.
     * @param ignoreSynthetic Whether or not to ignore synthetic methods method during the search.
     * @return A map of the methods matching the search criterion to their distance-tail pairs.
     * @throws CompilerException Thrown in case of a compiler error.
     */
    public static Map<MethodInfo, DistanceTailPair> findAll(String name, List<FieldDescriptor> parameterTypes, String location, String caller, SyntaxNode node, QueryType queryType, boolean ignoreSynthetic) throws CompilerException {
        // An empty map means nothing matched. Unlike findMethod, every callable candidate is
        // returned and ambiguity is not checked.
        Map<MethodInfo, DistanceTailPair> candidates = new HashMap<>();
        try {
            // A fresh visited set per query, so each interface is searched at most once in this
            // call.
            findMethod(name, parameterTypes, location, caller, node, queryType, candidates, new HashSet<>(), ignoreSynthetic);
        } catch (ByteCodeException | IOException | ResolveException ex) {
            // Lookup and bytecode failures end the process with exit code -1, so only
            // CompilerException reaches the caller.
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
        return candidates;
    }

    /**
     * Finds a specific method.
     *
     * @param name        The name of the method to find.
     * @param paramTypes  A variadic list of parameter types denoting the methods invocation signature.
     * @param location    The location (given by an exact QID) where the method should be searched in.
     * @param caller      A qualified ID denoting the location from which the method is searched.
     * @param node        An error node that enables linking to specific error locations during method resolving.
     * @param queryType   A queryType that determines how the method should be found.
     * @return A pair containing the methods MethodInfo as well as the corresponding DistanceTailPair.
     * @throws CompilerException Thrown in case of a compiler error.
     */
    public static Pair<MethodInfo, DistanceTailPair> findMethod(String name, String location, String caller, SyntaxNode node, QueryType queryType, FieldDescriptor... paramTypes) throws CompilerException {
        // Arrays.asList gives a fixed-size list backed by the varargs array.
        return findMethod(name, Arrays.asList(paramTypes), location, caller, node, queryType);
    }

    /**
     * Provides an overload for the {@link #findMethod(String, List, String, String, SyntaxNode, QueryType, boolean)} method.
     *
     * @param name           The name of the method to find.
     * @param parameterTypes A list of field descriptors denoting the parameter list.
     * @param location       The location of where to search the method.
     * @param caller         A qualified ID denoting the location from which the method is searched.
     * @param node           An error node that enables linking to specific error locations during method resolving.
     * @param queryType      A queryType that determines how the method should be found.
     * @return A distance tail pair denoting the metrics of the found method.
     */
    public static Pair<MethodInfo, DistanceTailPair> findMethod(String name, List<FieldDescriptor> parameterTypes, String location, String caller, SyntaxNode node, QueryType queryType) throws CompilerException {
        return findMethod(name, parameterTypes, location, caller, node, queryType, true);
    }

    /**
     * Finds a specific method.
     *
     * @param name            The name of the method that is needs to be found.
     * @param parameterTypes  A list of field descriptors denoting the parameter values of the method parameter list.
     * @param location        The location of where to search the method.
     * @param caller          A qualified ID denoting the location from which the method is searched.
     * @param node            An error node that enables linking to specific error locations during method resolving.
     * @param queryType       A queryType that determines how the method should be found.
     * @param ignoreSynthetic Whether or not to ignore synthetic methods during the search.
     * @return A distance tail pair denoting the metrics of the found method.
     * @throws CompilerException A compiler exception thrown in case of an error.
     */
    public static Pair<MethodInfo, DistanceTailPair> findMethod(String name, List<FieldDescriptor> parameterTypes, String location, String caller, SyntaxNode node, QueryType queryType, boolean ignoreSynthetic) throws CompilerException {
        try {

            // first build up a temporary lookup bank of all methods that can potentially fit.
            Map<MethodInfo, DistanceTailPair> candidates = new HashMap<>();
            findMethod(name, parameterTypes, location, caller, node, queryType, candidates, new HashSet<>(), ignoreSynthetic);
            // No candidate gives null rather than an exception, so callers must tell "not found"
            // (null) from "ambiguous" (thrown).
            if (candidates.isEmpty())
                return null;

            // now... we conduct a scan and determine the most specific method for the overload
            int minDist = Integer.MAX_VALUE;
            Map.Entry<MethodInfo, DistanceTailPair> result = null;
            boolean ambigiuous = true;
            for (Map.Entry<MethodInfo, DistanceTailPair> m : candidates.entrySet()) {

                // either we take a method with a smaller distance or we determine if there is an ambigiuous assignment present
                int distance = m.getValue().distance;
                // A strictly smaller distance clears ambiguity, because earlier ties at a larger
                // distance no longer matter.
                if (distance < minDist) {
                    minDist = distance;
                    result = m;
                    ambigiuous = false;
                } else if (distance == minDist) {
                    assert (result != null);
                    // if the distance of two methods is equal we either iterate the inheritance hierarchy further upwards or we determine that we deal with an ambigiuous method call.
                    ClassFileRef refa = ClassFinder.instance().find(result.getKey().getDescriptor().getReturnType().getClassInfo().getClassName());
                    ClassFileRef refb = ClassFinder.instance().find(m.getKey().getDescriptor().getReturnType().getClassInfo().getClassName());
                    ClassFileRef drefa = ClassFinder.instance().find(result.getKey().getDefiningClass().getClassName());
                    ClassFileRef drefb = ClassFinder.instance().find(m.getKey().getDefiningClass().getClassName());
                    checkRefs(refa, refb, drefa, drefb);

                    // check if the parameter signatures are matching exactly
                    if (result.getKey().getDescriptor().getParameters().equals(m.getKey().getDescriptor().getParameters())) {
                        // same signature, so the return types decide which method is preferred
                        int aDepth = DerivationTree.instance().getDepth(drefa), bDepth = DerivationTree.instance().getDepth(drefb);
                        // After the swap, refa is the return type of the candidate from the deeper
                        // defining class. With equal depths no swap happens.
                        if (aDepth < bDepth) {
                            // swap return types
                            ClassFileRef tmp = refa;
                            refa = refb;
                            refb = tmp;
                        }

                        // The candidate is accepted when refa's type can be assigned to refb's.
                        // Only when m comes from the deeper class does it replace result.
                        // Otherwise the earlier result is kept.
                        if (DerivationTree.instance().isAssignable(refb, refa)) {
                            // we check if type a < type b, because the more specific type should be preffered.
                            if (aDepth < bDepth) {
                                result = m;
                            }
                        } else ambigiuous = true;
                    } else {

                        // Different parameter lists at equal distance: a fixed-arity method beats
                        // a varargs one. Two of the same kind are ambiguous.
                        if (result.getKey().isVarArgs() && !m.getKey().isVarArgs()) {
                            // favor non_varargs answer over vararg version
                            result = m;
                            ambigiuous = false;
                        } else if (!result.getKey().isVarArgs() && m.getKey().isVarArgs()) {
                            // just leave result untouched take previous anyway
                        } else {
                            ambigiuous = true;
                        }
                    }
                }
            }
            // The error carries the node's symbol for its position when a node is given.
            if (ambigiuous)
                if (node != null) {
                    throw new CompilerException("ambiguous method reference for " + name + " " + parameterTypes, node.getSymbol());
                } else {
                    throw new CompilerException("ambiguous method reference for " + name + " " + parameterTypes);
                }
            // candidates was non-empty and the first entry always sets result, so it cannot be
            // null here.
            assert (result != null);
            return new Pair<>(result.getKey(), result.getValue());

        } catch (ByteCodeException | IOException | ResolveException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
            // Unreachable after System.exit, but required for the method to compile.
            return null;
        }
    }

    /**
     * Helper method to implement a recursive strategy in order to find a method.
     *
     * @param name              The name of the method that is searched for.
     * @param parameterTypes    A list of parameter values denoting the parameters for the method that is to be found.
     * @param location          A qualified ID denoting the the lookup location of where to search for the method.
     * @param caller            A qualified ID denoting the location from where the search is being performed.
     * @param node              An error node that enables exact localization in case of an error.
     * @param queryType         A queryType that determines the kind of method to be found.
     * @param candidates        A map of candidates that eventually fit overload fit. (this map is later used by the main method).
     * @param visitedInterfaces The interfaces that have already been searched.
     * @param ignoreSynthetic   Whether or not to ignore synthetic methods during the search.
     * @throws CompilerException     Thrown if a unexpected error occurred.
     * @throws ByteCodeException     Thrown if an invalid ByteCode instruction occurred.
     * @throws IOException           Thrown if the ClassFile could not be resolved.
     * @throws ResolveException      Thrown if a method could not be resolved.
     */
    private static void findMethod(String name, List<FieldDescriptor> parameterTypes, String location, String caller, SyntaxNode node, QueryType queryType, Map<MethodInfo, DistanceTailPair> candidates, Set<ClassInfo> visitedInterfaces, boolean ignoreSynthetic) throws CompilerException, ByteCodeException, IOException, ResolveException {
        // Both the search location and the caller must resolve. Access checks below compare
        // against the caller.
        ClassFileRef locationRef = ClassFinder.instance().find(location), callerRef = ClassFinder.instance().find(caller);
        String callerPackage = QIDTools.packageName(caller);

        // Unknown types surface as Error, not as CompilerException.
        checkRefs(locationRef, callerRef);

        // Walks the location class and, depending on queryType, its superclasses. iter becoming
        // null ends the walk.
        for (ClassFile iter = locationRef.get(); iter != null; ) {
            // we scan all methods of the current class file
            Collection<MethodInfo> methods = iter.getMethods(name);
            // A null result is treated as "no methods of this name in this class".
            if (methods != null) {
                for (MethodInfo m : methods) {
                    // check the modifier of the method (only proceed if the method fits)
                    if (m.isStatic() || queryType != QueryType.STATIC_ONLY)
                        if (!(m.isStatic() && (queryType == QueryType.NON_STATIC ||
                                queryType == QueryType.NON_VIRTUAL_NON_STATIC ||
                                queryType == QueryType.NON_STATIC_EXACT))) {
                            // Bridge methods are always excluded. Synthetic ones only when
                            // ignoreSynthetic is set.
                            if (!m.isBridge() && (!m.isSynthetic() || !ignoreSynthetic)) {
                                // first determine if we need to descent the inheritance hierarchy to find the method (testing the corresponding accessibility violations)
                                if (m.isPrivate()) {
                                    // Private methods are visible only when the caller's name
                                    // equals the defining class's name exactly.
                                    if (!m.getDefiningClass().getClassName().equals(caller)) {
                                        continue;
                                    }
                                } else {
                                    // inheritance steps
                                    // check protected constraints
                                    if (m.isProtected()) {
                                        ClassFileRef owner = ClassFinder.instance().find(m.getDefiningClass().getClassName());
                                        checkRefs(owner);
                                        // Protected access is granted here only when the caller
                                        // derives from the defining class or, for a method other
                                        // than a constructor, shares its package. A typedef's
                                        // protected constructor stays hidden from its package.
                                        if (!DerivationTree.instance().isDerivated(callerRef, owner)
                                                && (name.equals("<init>")
                                                || !QIDTools.samePackage(callerPackage, QIDTools.packageName(m.getDefiningClass().getClassName())))) {
                                            continue;
                                        }
                                    } else if (m.isPackagePrivate()) {
                                        String packageName = QIDTools.packageName(m.getDefiningClass().getClassName());
                                        // Package-private access compares the package of the
                                        // caller with that of the defining class.
                                        if (!QIDTools.samePackage(callerPackage, packageName))
                                            continue;
                                    } else {
                                        // method is public, however we need to check if it is hidden
                                        DorteTiaAttribute tjattr = (DorteTiaAttribute) m.getAttribute("DorteTia");
                                        // Public methods whose DorteTia attribute marks them Hidden
                                        // are not offered as candidates.
                                        if (tjattr != null && tjattr.getAccessType() == DorteTiaAttribute.AccessType.Hidden) {
                                            continue;
                                        }
                                    }
                                }

                                // we found a method that we could potentially call.
                                // next we asses if the method is more specific to make a valid prediciton
                                // now... we compute the signature of the method

                                // we do a special case here. If the query type is exact... the methods signatures...
                                // have to be equal to the given signature, otherwise we consider it a type error.
                                if (queryType == QueryType.NON_STATIC_EXACT) {
                                    // check whether the parameters are equal to the given parameter set
                                    if (m.getDescriptor().getParameters().equals(parameterTypes)) {
                                        // The first entry for a method is kept, so reaching it
                                        // again through another interface path leaves its metrics
                                        // unchanged.
                                        if (!candidates.containsKey(m)) {
                                            // put a candidate with distance 0
                                            candidates.put(m, new DistanceTailPair(0, 0));
                                        }
                                    }

                                } else {
                                    // the method must be either a vararg or a matching signature with the parameter list
                                    // in order to be considered.

                                    Integer tail;
                                    // A non-null result means the arguments fit. Its value is the
                                    // tail length recorded in the pair.
                                    if ((tail = isCallable(m.getDescriptor().getParameters(), parameterTypes, m.isVarArgs())) != null) {
                                        // the given method can be invoked
                                        int distance = distance(m.getDescriptor().getParameters(), parameterTypes, m.isVarArgs());
                                        // Distance is only computed after isCallable succeeded,
                                        // which distance() relies on.
                                        if (!candidates.containsKey(m))
                                            candidates.put(m, new DistanceTailPair(distance, tail));
                                    }

                                }
                            }
                        }
                }
            }
            // Interfaces are searched for every query but STATIC_ONLY. The visited set stops an
            // interface reached through several paths from being searched twice.
            if (queryType != QueryType.STATIC_ONLY) {
                // find in transitive closure
                Collection<ClassInfo> interfaces = iter.getInterfaces();
                for (ClassInfo info : interfaces) {
                    if (!visitedInterfaces.contains(info)) {
                        // Marked before recursing, so the recursive search and later siblings skip
                        // it.
                        visitedInterfaces.add(info);
                        findMethod(name, parameterTypes, info.getClassName(), caller, node, queryType, candidates, visitedInterfaces, ignoreSynthetic);
                    }
                }
            }
            // transition to superclass (if not at the java.lang.Object)
            if (queryType == QueryType.NON_VIRTUAL || queryType == QueryType.STATIC_ONLY || queryType == QueryType.NON_VIRTUAL_NON_STATIC) {
                // Non-virtual and static queries stop after the location and its interfaces.
                iter = null;
            } else {
                ClassInfo superClass = iter.getSuper();
                // A class without a superclass ends the walk.
                if (superClass == null) {
                    iter = null;
                } else {
                    ClassFileRef ref = ClassFinder.instance().find(superClass.getClassName());
                    // An unresolvable superclass raises Error instead of silently stopping the
                    // walk.
                    checkRefs(ref);
                    iter = ref.get();
                }
            }
        }
    }

    /**
     * Determines the distance between two parameters lists. The parameter lists have to be compatible.
     *
     * @param fda     The field descriptor of the parameter signature required by the method
     * @param fdb     The field descriptor of the calling location at invocation time.
     * @param varArgs Whether or not we deal with a vararg method.
     * @return The distance between two parameter lists (the amount of upcasts).
     * @throws CompilerException Thrown if there was an compiler exception.
     */
    private static int distance(List<FieldDescriptor> fda, List<FieldDescriptor> fdb, boolean varArgs) throws CompilerException, ByteCodeException, ResolveException, IOException {
        // check validity of the invocation (we assume we are called only if we definitely can call this method)
        if (fda.size() != fdb.size() && !varArgs)
            throw new IllegalArgumentException("expecting lists of equal size for non vararg methods");

        // The varargs parameter may receive no arguments, so at most one parameter can be left
        // unmatched. Example: (String, Object[]) called with (String) passes.
        if (fda.size() - 1 > fdb.size())
            throw new IllegalArgumentException("There was an error in isCallable()!");

        // The result is the sum of per-argument distances. Example: params (Number, Object), args
        // (Integer, String), each one level below its parameter, give 1 + 1 = 2.
        Iterator<FieldDescriptor> ita = fda.iterator(), itb = fdb.iterator();
        int dist = 0;
        while (ita.hasNext() && itb.hasNext()) {
            FieldDescriptor aNext = ita.next();
            // For the last parameter of a varargs method, every remaining argument is measured
            // against the array's element type. Example: (String, Number[]) with (String, Integer,
            // Long) sums d(String,String) + d(Number,Integer) + d(Number,Long).
            if (!ita.hasNext() && varArgs) {
                if (aNext.isArray() && aNext.getDimension() == 1
                        && !(fda.size() == fdb.size() && isCallable(Arrays.asList(aNext), Arrays.asList(fdb.get(fdb.size() - 1)), false) != null)) {
                    FieldDescriptor leaf = aNext.getElementType();
                    while (itb.hasNext()) {
                        dist += distance(leaf, itb.next());
                    }
                } else {
                    dist += distance(aNext, itb.next());
                }
            } else {
                dist += distance(aNext, itb.next());
            }
        }
        return dist;
    }

    /**
     * Determines the distance between two parameters
     *
     * @param a The parameter type required by the method.
     * @param b The argument type supplied at the invocation.
     * @return The distance between the two types.
     */
    private static int distance(FieldDescriptor a, FieldDescriptor b) throws CompilerException, ByteCodeException, ResolveException, IOException {
        // Both types must resolve, and the argument is assumed assignable to the parameter.
        ClassFileRef refa = ClassFinder.instance().find(a.getClassInfo().getClassName()), refb = ClassFinder.instance().find(b.getClassInfo().getClassName());
        checkRefs(refa, refb);
        DerivationTree tree = DerivationTree.instance();
        // An interface parameter with a class argument is measured along the implementation path.
        // A class that directly lists the interface gets begin 1 plus 1, so distance 2.
        if (refa.get().isInterface() && !refb.get().isInterface()) {
            // distance = dist(b, iface) + 1
            return ifaceDistance(refb, refa, 1) + 1;
        } else if (refa.get().isInterface() && !tree.isDerivated(refa, refb)) {
            // An interface argument that reaches the interface parameter only through a
            // superinterface with several superinterfaces of its own is not below it in the tree,
            // so the steps are counted instead of the depths.
            return ifaceDistance(refb, refa, 1);
        } else {
            // A null argument fits every reference parameter at distance 0.
            if (refb.referencesNull())
                return 0;
            // Otherwise the distance is the depth difference. It is non-negative only because
            // isCallable already accepted the pair.
            int dist = (tree.getDepth(refb) - tree.getDepth(refa));
            assert (dist >= 0);
            return dist;
        }
    }

    /**
     * Used to determine distance between variable type and an given interface when compared against a parameter.
     * <p>
     *     Scenario: A::give returns I<Int> a;
     *         f(I<int> i) { ... }
     * <p>
     *     A test_a = new A();
     *     f(test_a.give()) --> call method give() of object test_a.
     * <p>
     *     Which f do we call?
     *
     * @param type The type which has the interface.
     * @param iface The interface.
     * @param begin The distance already accumulated while walking up the superclasses.
     * @return The distance between <code>type</code> and <code>type</code> implementing <code>iface</code>
     *
     */
    private static int ifaceDistance(ClassFileRef type, ClassFileRef iface, int begin) throws CompilerException, ByteCodeException, ResolveException, IOException {
        // The type must actually implement iface, directly or through a superclass.
        assert (type != null && iface != null && iface != type) : "internal error";

        DerivationTree tree = DerivationTree.instance();

        // MAX_VALUE marks "no path yet". The final assert requires at least one path to be found.
        int bestfit = Integer.MAX_VALUE;
        for (ClassInfo cancidate : type.get().getInterfaces()) {
            // find the closest matching interface
            ClassFileRef cref = ClassFinder.instance().find(cancidate.getClassName());
            checkRefs(cref);
            // Only interfaces of this type that lead to iface count. Each path costs the depth gap
            // plus the steps already taken.
            if (tree.isAssignable(iface, cref)) {
                // The depth gap is the path length only when the tree holds cref below iface.
                // Otherwise the path goes on through cref's own superinterfaces.
                int tmp = tree.isDerivated(iface, cref) ? (tree.getDepth(cref) - tree.getDepth(iface) + begin)
                        : ifaceDistance(cref, iface, begin + 1);
                if (tmp < bestfit)
                    bestfit = tmp;
            }
        }

        ClassInfo superType = type.get().getSuper();
        // Recurses into the superclass with one more step, skipping java/lang/Object. Example:
        // interface declared on the direct superclass gives begin 2.
        if (superType != null && !superType.getClassName().equals("java/lang/Object")) {
            ClassFileRef superRef = ClassFinder.instance().find(superType.getClassName());
            checkRefs(superRef);
            if (tree.isAssignable(iface, superRef)) {
                int tmp = ifaceDistance(superRef, iface, begin + 1);
                if (tmp < bestfit)
                    bestfit = tmp;
            }
        }
        // Reached without a path only when the precondition on type and iface was broken.
        assert (bestfit != Integer.MAX_VALUE && bestfit >= 0);
        return bestfit;
    }

    /**
     * Determines whether or not a parameter list supplied to an method invocation is callable by another parameter list. This is commonly used in order to determine if a parameter list can call a prototype.
     *
     * @param fda The parameter list to compare the prototype against.
     * @param fdb The parameter list containing the actual source values.
     * @param varArgs Whether or not the method is a vararg method.
     * @return An integer denoting the length that the vararg versions of the method may have (if applicable), or null if not callable.
     */
    private static Integer isCallable(List<FieldDescriptor> fda, List<FieldDescriptor> fdb, boolean varArgs) throws CompilerException, ByteCodeException, IOException, ResolveException {
        // Counts the arguments absorbed by a varargs parameter. It stays 0 for a plain fixed-arity
        // match.
        int tail = 0;
        // With equal counts, each argument must be assignable to its parameter. Only the last
        // argument of a varargs method may instead match the element type of a one-dimensional
        // array parameter.
        if (fda.size() == fdb.size()) {
            // sizes of the lists are equal, we check if the types match exactly.
            // the underlying assumption is, that there is only a confined hierarchy of types that is at most 1 level deep.
            // there must not be a vertical type inheritance in order for this to work properly
            Iterator<FieldDescriptor> ita = fda.iterator(), itb = fdb.iterator();
            while (ita.hasNext() && itb.hasNext()) {
                ClassFileRef refa = ClassFinder.instance().find(ita.next().getClassInfo().getClassName());
                ClassFileRef refb = ClassFinder.instance().find(itb.next().getClassInfo().getClassName());
                checkRefs(refa, refb);
                // check if the field types are matching or if we have a vararg.
                if (!DerivationTree.instance().isAssignable(refa, refb)) {
                    // check if the last parameter is vararg, then the previous functions already determined that the first there
                    // was a match. and accept the current type as a vararg type.
                    if (!itb.hasNext() && varArgs) {
                        if (refa.referencesArray()) {
                            FieldDescriptor descr = FieldDescriptor.fromString(refa.getQID());
                            if (descr.getDimension() == 1) {
                                ClassFileRef leaf = ClassFinder.instance().find(descr.getElementType().getClassInfo().getClassName());
                                checkRefs(leaf);
                                if (DerivationTree.instance().isAssignable(leaf, refb)) {
                                    // Example: m(int, Object...) called with (int, String): String
                                    // fits Object, not Object[], so the tail is 1.
                                    tail = 1;
                                } else return null;
                            } else return null; // fail
                        } else return null; // fail
                    } else return null; // fail
                }
            }
            // Here the tail is 0 for a direct match or 1 for a single varargs element.
            return tail;
        } else {
            // check if we can use the vararg version
            if (!varArgs || !((fda.size() < fdb.size()) || fda.size() - 1 == fdb.size())) {
                // methods can neither be applicable by strict signature nor by loose signature match (vararg)
                return null;
            } else {
                // vararg method version!
                Iterator<FieldDescriptor> ita = fda.iterator(), itb = fdb.iterator();
                // check signature
                outer:
                while (ita.hasNext() && itb.hasNext()) {
                    // Either one argument fewer than parameters (empty varargs, tail 0) or more
                    // arguments, whose surplus must be absorbed by the last parameter.
                    ClassFileRef refa = ClassFinder.instance().find(ita.next().getClassInfo().getClassName());
                    ClassFileRef refb = ClassFinder.instance().find(itb.next().getClassInfo().getClassName());
                    checkRefs(refa, refb);
                    if (!DerivationTree.instance().isAssignable(refa, refb)) {
                        if (!ita.hasNext()) {
                            //try vararg tail
                            if (refa.referencesArray()) {
                                FieldDescriptor descr = FieldDescriptor.fromString(refa.getQID());
                                if (descr.getDimension() == 1) {
                                    ClassFileRef leaf = ClassFinder.instance().find(descr.getElementType().getClassInfo().getClassName());
                                    checkRefs(leaf);
                                    // Consumes trailing arguments while they fit the element type.
                                    // Running out of arguments ends the match, and a non-fitting
                                    // one rejects the method.
                                    while (DerivationTree.instance().isAssignable(leaf, refb)) {
                                        tail++;
                                        if (itb.hasNext()) {
                                            refb = ClassFinder.instance().find(itb.next().getClassInfo().getClassName());
                                            checkRefs(refb);
                                        } else
                                            refb = null;
                                        if (refb != null) {
                                            continue;
                                        } else {
                                            break outer;
                                        }
                                    }
                                    return null;
                                } else return null; // fail
                            } else return null; // fail
                        } else return null; // fail
                    }
                }
                // Example: m(String, Object...) called with (String, Integer, Long) returns a tail
                // of 2.
                return tail;
            }
        }
    }

    /**
     * Ensures that none of the given <code>ClassFileRef</code>s is null.
     * @param refs A vararg array of <code>ClassFileRef</code>s.
     */
    private static void checkRefs(ClassFileRef... refs) throws Error {
        // Throws Error rather than CompilerException, so an unresolved type escapes the catch
        // clauses in findMethod and findAll.
        for (ClassFileRef ref : refs)
            if (ref == null)
                throw new Error("Encountered unknown type/class in stage 3.");
    }



    /**
     * A simple main method for testing purposes.
     */
    public static void main(String[] args) throws CompilerException, IOException {
        // ClassFinder needs its search paths before any lookup can resolve PrintStream or the
        // caller: the JDK's module directories in jrt:/modules, then the class path.
        try (Stream<Path> modules = Files.list(FileSystems.getFileSystem(URI.create("jrt:/")).getPath("modules"))) {
            ClassFinder.instance().addPaths(modules.toArray(Path[]::new));
        }
        ClassFinder.instance().addPaths(new String[]{FileIterator.CLASSPATH});
        // An exact non-static query for print(int). node is null, so an ambiguity error would
        // carry no source position.
        Pair<MethodInfo, DistanceTailPair> print = findMethod("print", "java/io/PrintStream", MethodFinder.class.getName().replace('.', '/'), null, QueryType.NON_STATIC_EXACT, FieldDescriptor.fromClass(Integer.TYPE));
        System.err.println(print.value1);
    }
}
