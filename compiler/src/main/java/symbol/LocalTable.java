package symbol;

import java.util.Arrays;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import dortetia.bytecode.attributes.code.CodeAttribute;
import dortetia.bytecode.attributes.code.JVMInstruction;
import dortetia.bytecode.attributes.code.StackMapTable;
import dortetia.bytecode.attributes.code.VerificationType;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.generics.check.TypeUtils;
import dortetia.generics.parser.Type;

/**
 * A table for local variable entries in a code block. This class is basically a stack of frames.
 * Each frame in the stack has a range of local variable indexes where entries can be added
 * where index N represents the start of frame N.
 */
public final class LocalTable implements Iterable<Frame> {

    /**
     * The innermost frame is at the head: push adds there and peek reads it.
     */
    private final Deque<Frame> stack = new LinkedList<Frame>();
    private final StackMapGenerator gen;
    private final TypeUtils typeUtils;
    private final MethodInfo methodInfo;

    public LocalTable(MethodInfo info) {
        this(info, new TypeUtils());
    }

    /**
     * gen stays null when the method has no code or no stack map table, and addStackMapFrame then
     * throws.
     */
    public LocalTable(MethodInfo methodInfo, TypeUtils typeUtils) {
        CodeAttribute code = methodInfo.getCode();
        if(code != null) {
            StackMapTable table = code.getStackMapTable();
            if(table != null) {
                gen = new StackMapGenerator(this, table);
            } else {
                gen = null;
            }
        } else {
            gen = null;
        }
        this.typeUtils = typeUtils;
        this.methodInfo = methodInfo;
    }

    /**
     * Adds a new scope frame to the table.
     */
    public void addFrame() {
        // A new frame starts where the innermost one stops, so live frames never share an index.
        // After removeFrame the next frame reuses the removed indexes: frame 0 holds 0 and 1, a
        // removed frame used 2 and 3, and a new frame starts at 2 again.
        if(stack.isEmpty()) {
            stack.push(new Frame(0, typeUtils));
        } else {
            stack.push(new Frame(stack.peek().getMaxIndex(), typeUtils));
        }
    }

    /**
     * Adds an entry to the table at the latest frame. 
     * 
     * @param name the name of the entry
     * @param type a Type representing the entry's type
     * @throws NullPointerException if name or type is null
     */
    public void addEntry(String name, Type type) {
        if(name == null || type == null) {
            // When both are null the message names only name.
            throw new NullPointerException((name == null) ? "name" : "type");
        }
        if(stack.isEmpty()) {
            throw new IllegalStateException("the local table doesn't have any frames");
        }

        Frame top = stack.peek();
        top.addEntry(name, type);
    }

    /**
     * Removes the latest frame from the table
     */
    public void removeFrame() {
        if(stack.isEmpty()) {
            throw new IllegalStateException("the local table doesn't have any frames");
        }
        stack.pop();
    }

    /**
     * Retrieves the entry in the table with the given name.
     * 
     * @param name the name to find the entry for
     * @return the matching entry for the name, otherwise null
     */
    public LocalEntry getEntry(String name) {
        // Searches from the innermost frame outward, so an inner name shadows the same name in an
        // outer frame.
        Iterator<Frame> iter = stack.iterator();
        while(iter.hasNext()) {
            Frame f = iter.next();
            LocalEntry entry = f.get(name);
            if(entry != null) {
                return entry;
            }
        }

        return null;
    }

    /**
     * Retrieves an iterator over the frames in the table. The iterator will
     * iterate from the first frame to the last frame added to the table.
     * 
     * @return an iterator over the frames in the table
     */
    @Override
    public Iterator<Frame> iterator() {
        // Descending, because the newest frame sits at the head of the deque.
        return stack.descendingIterator();
    }

    /**
     * This parameter named stack shadows the frame deque and holds verification types only.
     */
    public void addStackMapFrame(JVMInstruction start, VerificationType... stack) {
        addStackMapFrame(start, Arrays.asList(stack));
    }

    public void addStackMapFrame(JVMInstruction start, List<VerificationType> stack) {
        if(gen != null) {
            gen.addStackMapFrame(start, stack);
        } else {
            throw new IllegalStateException("no stack map table available");
        }
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        StringBuilder tabBuf = new StringBuilder();
        buf.append("-- LocalTable ( ").append(methodInfo).append(" )\n");
        // Each later frame is printed one tab deeper than the frame before it.
        for(Frame frame : this) {
            buf.append(frame.toString(tabBuf.toString())).append('\n');
            tabBuf.append('\t');
            buf.append(tabBuf);
        }

        return buf.toString();
    }

    public int getNextId() {
        if(stack.isEmpty()) {
            throw new IllegalStateException("the local table doesn't have any frames");
        }

        // The index the next entry in the innermost frame will receive.
        return stack.peek().getMaxIndex();
    }
}
