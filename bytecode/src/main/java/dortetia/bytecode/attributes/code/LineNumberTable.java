package dortetia.bytecode.attributes.code;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import dortetia.bytecode.U2;
import dortetia.bytecode.U4;
import dortetia.bytecode.attributes.AttributeInfo;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * see: JVM Specifications
 * <br>
 * an entry is a mapping, representing any {@link JVMInstruction} and its line number. <br>
 * this is just a small helper, that maps the <strong>start</strong> addresses of any JVMInstruction to a line number.
 */
public class LineNumberTable extends AttributeInfo {
    /**
     * the name of this attribute tag.
     * @value {@value}
     */
    public static final String NAME = "LineNumberTable";

    /**
     * Keyed by instruction, so a second mapping for the same instruction replaces the first.
     * HashMap has no order, so entries are written in no particular order.
     */
    Map<JVMInstruction, U2> lineNumberMap = new HashMap<>();

    public LineNumberTable() {
        super(new Utf8Info(NAME));
    }

    @Override
    public U4 getLength(ConstantPool cpool) throws ByteCodeException {
        // A two-byte count plus 4 bytes per entry (start_pc and line_number); e.g. 3 mappings give
        // 2 + 12 = 14 bytes.
        return new U4(Short.BYTES + lineNumberMap.size() * 2 * Short.BYTES);
    }

    /**
     * add an entry to the mappings.<br>
     * @param startPC the (start) address at which the JVMInstruction
     *
     * is located inside the code attribute
     *
     * @param lineNumber the line number [0,65535] that is mapped to this instruction
     */
    public void addMapping(JVMInstruction startPC, int lineNumber) throws ByteCodeException {
        // Line numbers are stored as unsigned 16-bit values.
        if (lineNumber < 0 || lineNumber > 65535) throw new ByteCodeException("LineNumberTable: line number out of bounds (16bit unsigned short): " + lineNumber);
        lineNumberMap.put(startPC, new U2(lineNumber));
    }

    @Override
    public void write(DataOutputStream out, ConstantPool cpool) throws ByteCodeException, IOException {
        super.write(out, cpool);
        // The count is written before the entries and must agree with the size used in getLength.
        new U2(lineNumberMap.size()).write(out, cpool);
        for (Map.Entry<JVMInstruction, U2> entry : lineNumberMap.entrySet()) {
            entry.getKey().writeIndex(out, cpool);
            entry.getValue().write(out, cpool);
        }
    }
}
