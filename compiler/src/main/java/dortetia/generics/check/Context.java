package dortetia.generics.check;

import dortetia.generics.parser.Type;

/**
 * Scope of type parameters: a chain of frames, plus an optional parent context that is searched
 * only when this context's whole frame chain has no entry.
 */
public class Context {

    private ContextFrame currentFrame;
    private final Context parent;

    public Context() {
        currentFrame = new ContextFrame();
        parent = null;
    }

    public Context(Context parent) {
        this.parent = parent;
        currentFrame = new ContextFrame();
    }

    public void addFrame() {
        currentFrame = new ContextFrame(currentFrame);
    }

    /**
     * Goes back to the previous frame. Leaving the bottom frame sets the current frame to null,
     * and every later call then throws in checkNull.
     */
    public void removeFrame() {
        currentFrame = currentFrame.prev;
    }

    public void checkNull() {
        if (currentFrame == null) {
            throw new IllegalStateException("there is no current frame");
        }
    }

    /**
     *
     * @param name - the type variable which is represented
     * @param erased - the bound type
     * @param realType - the type variable type
     */
    void put(String name, Type erased, Type.TypeParamType realType) {
        checkNull();
        currentFrame.put(name, erased, realType);
    }

    //convert all type params to base types which they are bound to
    public Type getErasedType(String name) {
        checkNull();
        Type result = currentFrame.getErasedType(name);
        // This context's frames take precedence over the parent, so an inner type parameter hides
        // an outer one with the same name.
        if (result == null && parent != null) {
            result = parent.getErasedType(name);
        }
        // Never returns null: a name that no frame and no parent knows throws.
        if (result == null) {
            throw new TypeException("unknown type parameter " + name);
        }
        return result;
    }

    //only get the type params themselves
    public Type.TypeParamType getUnerasedType(String name) {
        checkNull();
        Type.TypeParamType result = currentFrame.getUnerasedType(name);
        if (result == null && parent != null) {
            result = parent.getUnerasedType(name);
        }
        if (result == null) {
            throw new TypeException("unknown type parameter " + name);
        }
        return result;
    }
}
