/*
 * Collects LocalVariableTable entries, each tying a code range to a local variable's name,
 * descriptor and slot index. The range runs between two instructions, two labels or one of each.
 * Entries keep insertion order. add registers each name and descriptor with the constant pool.
 * write then emits the header, the entry count and each entry, and only at that point turns the
 * two range ends into a start address and a length.
 */
package dortetia.bytecode.attributes.code;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dortetia.bytecode.ByteCodeWritable;
import dortetia.bytecode.Operand;
import dortetia.bytecode.U2;
import dortetia.bytecode.U4;
import dortetia.bytecode.attributes.AttributeInfo;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * see: JVM Specifications<br>
 * an entry maps a code range to the name, type and index of a local variable
 */
public class LocalVariableTable extends AttributeInfo{
    public static final String NAME = "LocalVariableTable";

    /**
     * One table row; the range ends stay as Operands so their addresses are read only when the row
     * is written, after code layout may have shifted them.
     */
    private class LocalVariableEntry implements ByteCodeWritable {
        private final Operand startPC;
        private final Operand endPC;
        private final Utf8Info name;
        private final FieldDescriptor type;
        private final U2 localIndex;
        private LocalVariableEntry(Operand startPC, Operand endPC, Utf8Info name, FieldDescriptor type, U2 localIndex) {
            this.startPC = startPC;
            this.endPC = endPC;
            this.name = name;
            this.type = type;
            this.localIndex = localIndex;
        }
        @Override
        public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
            // The length comes from the current addresses, e.g. start 10 and end 25 give 15; an
            // end before its start, or a span above 65535, throws here rather than when the
            // mapping was added.
            long length = endPC.getAddress(cpool) - startPC.getAddress(cpool);
            if (length < 0 || length > 65535) throw new ByteCodeException("LocalVariableTable: range out of bounds: " + length);
            startPC.writeIndex(out, cpool);
            new U2(length).write(out, cpool);
            name.writeIndex(out, cpool);
            type.writeIndex(out, cpool);
            localIndex.write(out, cpool);
        }

        /**
         * Registers the descriptor and the name with the pool so write can emit their indices
         * through writeIndex.
         */
        public void add(ConstantPool cpool) throws ByteCodeException {
            type.add(cpool);
            name.add(cpool);
        }
    }

    /**
     * No duplicate check: each addMapping call appends a new row, even for the same slot and
     * range.
     */
    List<LocalVariableEntry> locals = new ArrayList<>();

    public LocalVariableTable() { super(new Utf8Info(NAME)); }

    @Override
    public U4 getLength(ConstantPool cpool) throws ByteCodeException {
        // Two bytes for the count plus five u2 fields per row, so three rows give 2 + 3 * 10 = 32.
        return new U4(Short.BYTES + locals.size() * (Short.BYTES * 5));
    }

    public void addMapping(JVMInstruction startPC, JVMInstruction endPC, Utf8Info name, FieldDescriptor type, int localIndex) throws ByteCodeException {
        addMapping((Operand) startPC, (Operand) endPC, name, type, localIndex);
    }
    /**
     * Every public overload ends here; the slot index is checked now, while the range is checked
     * only on write.
     */
    private void addMapping(Operand startPC, Operand endPC, Utf8Info name, FieldDescriptor type, int localIndex) throws ByteCodeException {
        if (localIndex < 0 || localIndex > 65535) throw new ByteCodeException("LocalVariableTable: local variable index out of bounds (16bit unsigned short): " + localIndex);
        locals.add(new LocalVariableEntry(startPC, endPC, name, type, new U2(localIndex)));
    }
    /**
     * Wraps the name in a new Utf8Info and goes through the instruction-to-instruction overload
     * above.
     */
    public void addMapping(JVMInstruction startPC, JVMInstruction endPC, String name, FieldDescriptor type, int localIndex) throws ByteCodeException {
        addMapping(startPC, endPC, new Utf8Info(name), type, localIndex);
    }
    public void addMapping(JVMInstruction startPC, Label endPC, Utf8Info name, FieldDescriptor type, int localIndex) throws ByteCodeException {
        addMapping((Operand) startPC, (Operand) endPC, name, type, localIndex);
    }
    public void addMapping(Label startPC, Label endPC, Utf8Info name, FieldDescriptor type, int localIndex) throws ByteCodeException {
        addMapping((Operand) startPC, (Operand) endPC, name, type, localIndex);
    }
    public void addMapping(Label startPC, JVMInstruction endPC, Utf8Info name, FieldDescriptor type, int localIndex) throws ByteCodeException {
        addMapping((Operand) startPC, (Operand) endPC, name, type, localIndex);
    }
    public void addMapping(Label startPC, JVMInstruction endPC, String name, FieldDescriptor type, int localIndex) throws ByteCodeException {
        addMapping((Operand) startPC, (Operand) endPC, new Utf8Info(name), type, localIndex);
    }
    public void addMapping(Label startPC, Label endPC, String name, FieldDescriptor type, int localIndex) throws ByteCodeException {
        addMapping((Operand) startPC, (Operand) endPC, new Utf8Info(name), type, localIndex);
    }
    public void addMapping(JVMInstruction startPC, Label endPC, String name, FieldDescriptor type, int localIndex) throws ByteCodeException {
        addMapping((Operand) startPC, (Operand) endPC, new Utf8Info(name), type, localIndex);
    }

    @Override
    public void write(DataOutputStream out, ConstantPool cpool) throws ByteCodeException, IOException {
        super.write(out, cpool);
        // The count goes out before the rows, matching the layout getLength assumes.
        new U2(locals.size()).write(out, cpool);
        for (LocalVariableEntry entry : locals) {
            entry.write(out, cpool);
        }
    }

    @Override
    public void add(ConstantPool cpool) throws ByteCodeException {
        // Runs the parent's pool registration first, then each row's, in list order.
        super.add(cpool);
        for (LocalVariableEntry entry : locals) {
            entry.add(cpool);
        }
    }
}
