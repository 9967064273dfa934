/*
 * Keeps the local variables of one scope, mapping each name to a LocalEntry whose slot index is
 * handed out in order from the frame's starting index. Every entry starts out uninitialized, and
 * both iteration and printing list entries by slot index rather than in the map's hash order.
 */
package symbol;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.generics.check.TypeUtils;
import dortetia.generics.parser.Type;

public class Frame implements Iterable<LocalEntry> {

    private Map<String, LocalEntry> table;
    private int currentIndex;
    /**
     * Kept apart from currentIndex, which moves on with every entry, so the printed header still
     * shows where the frame began.
     */
    private final int origStart;
    private final TypeUtils typeUtils;

    Frame(int lowIndex, TypeUtils typeUtils) {
        table = new HashMap<String, LocalEntry>();
        currentIndex = lowIndex;
        origStart = lowIndex;
        this.typeUtils = typeUtils;
    }

    /**
     * @param name the name to look up
     * @return true if the name is found in the table
     */
    boolean contains(String name) {
        return table.containsKey(name);
    }

    LocalEntry get(String name) {
        return table.get(name);
    }

    void addEntry(String name, Type type) {
        FieldDescriptor descr = typeUtils.makeFieldDescriptor(type);
        String typeName = descr.getClassInfo().getClassName();
        // Each entry takes exactly one slot. Reusing a name replaces the earlier entry in the map,
        // while its slot stays used.
        table.put(name, new LocalEntry(currentIndex++, typeName, type, typeUtils, LocalVariableState.Uninitialized));
    }

    int getMaxIndex() {
        return currentIndex;
    }

    int getMinIndex() {
        // Derived as slots handed out minus entries held: starting at 3 with two entries,
        // currentIndex is 5 and this returns 3.
        return currentIndex - table.size(); 
    }

    @Override
    public Iterator<LocalEntry> iterator() {
        // The values are copied and sorted with LocalEntry.compareTo, so callers get entries in
        // ascending slot order.
        Collection<LocalEntry> c = table.values();
        List<LocalEntry> l = new ArrayList<>(c.size());
        l.addAll(c);
        Collections.sort(l);
        return l.iterator();
    }

    @Override
    public String toString() {
        return toString("");
    }

    public String toString(String tab) {
        StringBuilder buf = new StringBuilder();
        buf.append("-- Frame ").append(origStart).append('\n');
        List<Map.Entry<String, LocalEntry>> lst = new ArrayList<>(table.size());
        lst.addAll(table.entrySet());
        Collections.sort(lst, new Comparator<Map.Entry<String, LocalEntry>>() {
            @Override
            public int compare(Map.Entry<String, LocalEntry> o1, Map.Entry<String, LocalEntry> o2) {
                return o1.getValue().compareTo(o2.getValue());
            }
        });
        for(Map.Entry<String, LocalEntry> entry : lst) {
            buf
            .append(tab)
            .append("  ")
            .append(entry.getKey())
            .append(", ")
            .append(entry.getValue())
            .append('\n');
        }

        return buf.toString();
    }

}
