package symbol;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.fields.FieldInfo;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFileRef;
import dortetia.util.io.ClassFinder;

/**
 * Helper class for resolving fields.
 */
public class FieldTypeResolver {

    /**
     * Returns true if the given field name is matched as a field in the specified
     * ClassFile. The field is not looked up in the class' supertypes.
     * 
     * @param file the ClassFile to find the field in
     * @param varName the name of the field
     * 
     * @return true if the field is found in the ClassFile, otherwise false
     */
    public static boolean isFieldInClassFile(ClassFile file, String varName) {
        // Private fields declared here count as well; only fields in ancestors are filtered by
        // access.
        FieldInfo field = file.getField(varName);
        if(field != null) {
            return true;
        }

        return false;
    }

    /**
     * Attempts to locate the "owner" of the field, i.e. where the field orignates from.
     * If the field have <tt>private</tt> access modifier but resides higher up in the type hierarchy
     * it will not be considered.
     * 
     * @param file the bytecode file to search for field
     * @param varName the name of the field
     * 
     * @return the ClassFile that has the field, or null
     * 
     * @throws ByteCodeException if the ClassFile cannot be parsed into memory
     * @throws IOException  if the ClassFile cannot be read
     * @throws ResolveException if the ClassFile cannot be located
     */
    public static ClassFile findOwner(ClassFile file, String varName) 
        throws ByteCodeException, IOException, ResolveException {
        // Each top-level call gets a fresh visited set, so a later lookup is not affected by
        // interfaces marked during an earlier one.
        return findOwner(file, varName, new HashSet<ClassInfo>());
    }

    /**
     * Attempts to locate the "owner" of the field, i.e. where the field orignates from.
     * If the field have <tt>private</tt> access modifier but resides higher up in the type hierarchy
     * it will not be considered.
     * 
     * @param file the bytecode file to search for field
     * @param varName the name of the field
     * @param visited set of classes already visited
     * 
     * @return the ClassFile that has the field, or null
     * 
     * @throws ByteCodeException if the ClassFile cannot be parsed into memory
     * @throws IOException  if the ClassFile cannot be read
     * @throws ResolveException if the ClassFile cannot be located
     */
    public static ClassFile findOwner(ClassFile file, String varName, Set<ClassInfo> visited) 
        throws ByteCodeException, IOException, ResolveException {
        // The starting class owns its own field even when it is private; the private filter
        // applies only to ancestors.
        FieldInfo field = file.getField(varName);
        if(field != null) {
            return file;
        }

        return findOwnerInSuper(file, varName, visited);
    }

    /**
     * Same walk as searchInSuper, but returns the ClassFile that answered instead of the
     * FieldInfo. At each level the interfaces are searched before the super class, so a field
     * reachable through an interface wins over one inherited from the super class.
     */
    private static ClassFile findOwnerInSuper(ClassFile file, String varName, 
            Set<ClassInfo> visited) throws ByteCodeException, IOException, ResolveException {

        ClassFileRef ref = null;
        ClassFile iter = file;
        do {
            Collection<ClassInfo> ifaces = iter.getInterfaces();
            for(ClassInfo iface : ifaces) {
                // visited keeps an interface reached along several paths from being searched
                // twice. An interface is added only after its search found nothing, since a hit
                // returns at once.
                if(! visited.contains(iface)) {
                    ref = ClassFinder.instance().find(iface.getClassName());   
                    // The recursive find covers the interface and its own super-interfaces,
                    // sharing the same visited set.
                    ClassFile candidate = findOwner(ref.get(), varName, visited);
                    if(candidate != null) {
                        return candidate;
                    }
                    visited.add(iface);
                }
            }

            // A class with no super class ends the walk without loading anything further.
            if(iter.getSuper() == null) {
                return null;
            }

            // Failing to locate, read or parse the super class throws ResolveException,
            // IOException or ByteCodeException out of the whole search.
            ref = ClassFinder.instance().find(iter.getSuper().getClassName());
            iter = ref.get();

            FieldInfo field = iter.getField(varName);
            // Private fields of an ancestor are not inherited, so they are passed over and the
            // walk continues upward.
            if(field != null && ! field.isPrivate()) {
                return ref.get();
            }

        } while(iter.getSuper() != null);

        return null;
    }

    /**
     * Finds field characteristics using the specified ClassFile as a starting point.
     * Search continues up in the type hierarchy until the field is found, or nothing is found
     * and the search stops. If the field is declared with <tt>private </tt> access modifier
     * in an ancestor it will not be returned by this method.
     * 
     * @param file the ClassFile to start searching from
     * @param varName the name of the variable
     * @return the FieldInfo structure of the field, or null if it is not found
     * @throws ByteCodeException if the ClassFile cannot be parsed into memory
     * @throws IOException  if the ClassFile cannot be read
     * @throws ResolveException if the ClassFile cannot be located
     */
    public static FieldInfo find(ClassFile file, String varName) 
        throws ByteCodeException, IOException, ResolveException {
        // A fresh visited set per top-level call, as in findOwner.
        return find(file, varName, new HashSet<ClassInfo>());
    }

    /**
     * Finds field characteristics using the specified ClassFile as a starting point.
     * Search continues up in the type hierarchy until the field is found, or nothing is found
     * and the search stops. If the field is declared with <tt>private </tt> access modifier
     * in an ancestor it will not be returned by this method.
     * 
     * @param file the ClassFile to start searching from
     * @param varName the name of the variable
     * @param visited a set of ClassInfo structures that has already been visited
     * 
     * @return the FieldInfo structure of the field, or null if it is not found
     * 
     * @throws ByteCodeException if the ClassFile cannot be parsed into memory
     * @throws IOException  if the ClassFile cannot be read
     * @throws ResolveException if the ClassFile cannot be located
     */
    public static FieldInfo find(ClassFile file, String varName, Set<ClassInfo> visited) 
        throws ByteCodeException, IOException, ResolveException {
        FieldInfo field = file.getField(varName);
        if(field == null) {
            field = searchInSuper(file, varName, visited);
        }

        return field;
    }

    /**
     * Returns the FieldInfo itself; findOwnerInSuper follows the same walk but returns the owning
     * ClassFile.
     */
    private static FieldInfo searchInSuper(ClassFile file, String varName, 
            Set<ClassInfo> visited) throws ByteCodeException, IOException, ResolveException {

        ClassFileRef ref = null;
        ClassFile iter = file;
        // This check comes before the loop, so a class with no super class yields null without its
        // interfaces being searched.
        if(iter.getSuper() == null) {
            return null;
        }

        do {
            Collection<ClassInfo> ifaces = iter.getInterfaces();
            for(ClassInfo iface : ifaces) {
                if(! visited.contains(iface)) {
                    ref = ClassFinder.instance().find(iface.getClassName());   
                    FieldInfo candidate = find(ref.get(), varName, visited);
                    if(candidate != null) {
                        return candidate;
                    }
                    visited.add(iface);
                }
            }

            ref = ClassFinder.instance().find(iter.getSuper().getClassName());
            iter = ref.get();

            // Same access rule as in findOwnerInSuper: a private ancestor field is skipped.
            FieldInfo field = iter.getField(varName);
            if(field != null && ! field.isPrivate()) {
                return field;
            }

        } while(iter.getSuper() != null);

        return null;
    }
}
