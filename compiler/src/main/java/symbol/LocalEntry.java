/*
 * Holds one local variable: its slot index, its declared type and class name, and a set of state
 * flags. A type switch pushes a narrower type and its class name onto two parallel stacks. getType
 * and getQID answer from the top of those stacks until each push is undone by resetTypeSwitchType.
 */
package symbol;

import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.generics.check.TypeUtils;
import dortetia.generics.parser.Type;

public class LocalEntry implements Comparable<LocalEntry> {

    private final String qID;
    /**
     * Pushed and popped together with typeSwitchedType, so both stacks always have the same depth.
     */
    private final Deque<String> typeSwitchNameOfTheType = new LinkedList<String>();
    private final Deque<Type> typeSwitchedType = new LinkedList<Type>();
    private final int index;
    private final Type type;
    private final TypeUtils typeUtils;
    private final Set<LocalVariableState> variableStates = new HashSet<LocalVariableState>();

    LocalEntry(int index, String qID, Type type, TypeUtils typeUtils, LocalVariableState... state) {
        this.index = index;
        this.qID = qID;
        this.type = type;
        this.typeUtils = typeUtils;
        variableStates.addAll(Arrays.asList(state));
    }

    public int getIndex() {
        return index;
    }

    public Type getType() {
        if(typeSwitchedType.isEmpty()) {
            return type;
        }

        return typeSwitchedType.peek();
    }

    public String getQID() {
        if(typeSwitchNameOfTheType.isEmpty()) {
            return qID;
        }
        return typeSwitchNameOfTheType.peek();
    }

    public void setTypeSwitchType(Type t) {
        FieldDescriptor descr = typeUtils.makeFieldDescriptor(t);
        typeSwitchNameOfTheType.push(descr.getClassInfo().getClassName());
        typeSwitchedType.push(t);
    }

    public void resetTypeSwitchType() {
        if(typeSwitchNameOfTheType.isEmpty()) {
            throw new IllegalStateException("no type to reset");
        }

        typeSwitchNameOfTheType.pop();
        typeSwitchedType.pop();
    }

    public String getPreviousQID() {
        // With two switches pushed, the top is popped, the one below is read, and the top is
        // pushed back, leaving the stack unchanged. With one switch or none, the declared class
        // name is the previous one.
        if(typeSwitchNameOfTheType.size() > 1) {
            String current = typeSwitchNameOfTheType.pop();
            String last = typeSwitchNameOfTheType.peek();
            typeSwitchNameOfTheType.push(current);
            return last;
        }

        return qID;
    }

    public void removeVariableState(LocalVariableState s) {
        variableStates.remove(s);
    }

    public void addVariableState(LocalVariableState s) {
        variableStates.add(s);
    }

    public boolean isVariableState(LocalVariableState... state) {
        // True only when every given flag is present. Called with no flags, it returns true.
        return variableStates.containsAll(Arrays.asList(state));
    }

    @Override
    public String toString() {
        return getQID() + ", index = " + index + " (" + getType() + ")";
    }

    @Override
    public int compareTo(LocalEntry o) {
        // Ordering uses only the slot index, which Frame relies on to list entries in slot order.
        if(index < o.index) {
            return -1;
        } else if(index == o.index) {
            return 0;
        } else {
            return 1;
        }
    }

}
