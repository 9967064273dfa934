package dortetia.generics.check;

import java.util.HashMap;
import java.util.Map;

import dortetia.generics.parser.Type;

/**
 * Context frame.
 * contains the mapping between the actual type-var name and its erased and non erased type.
 */
class ContextFrame {

    //predecessor
    final ContextFrame prev;

    //erased type holds the erased type for the frame
    //real type holds the current type var
    //example:
    //write:
    //public <T extends List> printList(T elem)
    //translate:
    //public void printList(List elem)
    //public <T extends List> void printList(T elem)
    private static class TypePair {
        private final Type erasedType;
        private final Type.TypeParamType realType;

        private TypePair(Type erasedType, Type.TypeParamType realType) {
            this.erasedType = erasedType;
            this.realType = realType;
        }
    }

    //maps the type param name to its erased and real type
    private final Map<String, TypePair> erasures = new HashMap<>();

    /**
     * Lookups that miss in this frame continue in prev, so entries of outer frames stay visible
     * until they are hidden.
     */
    ContextFrame(ContextFrame prev) {
        this.prev = prev;
    }

    ContextFrame() {
        this.prev = null;
    }

    /**
     * A second put of the same name in this frame replaces the earlier pair. The same name in an
     * outer frame is hidden, not changed.
     */
    void put(String name, Type erased, Type.TypeParamType realType) {
        erasures.put(name, new TypePair(erased, realType));
    }

    //try to get the erased type of this frame or its predecessors
    //returns null if there is no erased type
    Type getErasedType(String name) {
        TypePair pair = erasures.get(name);
        Type result = null;
        if (pair != null) {
            result = pair.erasedType;
        }
        // A pair stored with a null erased type does not hide an outer frame; the search continues
        // in prev.
        if (result == null && prev != null) {
            result = prev.getErasedType(name);
        }
        return result;
    }

    //try to get the type param of this frame or its predecessors
    //returns null if the type param does not exist
    Type.TypeParamType getUnerasedType(String name) {
        TypePair pair = erasures.get(name);
        Type.TypeParamType result = null;
        if (pair != null) {
            result = pair.realType;
        }
        // As with the erased type, a null real type falls through to prev.
        if (result == null && prev != null) {
            result = prev.getUnerasedType(name);
        }
        return result;
    }
}
