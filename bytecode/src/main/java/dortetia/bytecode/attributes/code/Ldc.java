package dortetia.bytecode.attributes.code;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.Operand;
import dortetia.bytecode.cpool.CPoolEntry;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.DoubleInfo;
import dortetia.bytecode.cpool.DynamicInfo;
import dortetia.bytecode.cpool.FloatInfo;
import dortetia.bytecode.cpool.IntegerInfo;
import dortetia.bytecode.cpool.LongInfo;
import dortetia.bytecode.cpool.MethodHandleInfo;
import dortetia.bytecode.cpool.MethodTypeInfo;
import dortetia.bytecode.cpool.StringInfo;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * opcodes: <code>ldc</code>, <code>ldc_w</code>, <code>ldc2_w</code><br>
 * <br>
 * fetches a single constant pool entry, e.g. of the types {@link dortetia.bytecode.cpool.StringInfo}, {@link dortetia.bytecode.cpool.FloatInfo} and {@link dortetia.bytecode.cpool.IntegerInfo}.<br>
 * <code>
 *     op1  op2
 * ... &rArr; <br>
 * ..., value
 * </code>
 */
public final class Ldc extends JVMInstruction {
    /**
     * Not final, because validate may widen ldc to ldc_w once the constant pool index is known.
     */
    private OpCode opcode;
    private final CPoolEntry entry;

    private Ldc(CPoolEntry entry) {
        this.entry = entry;
        // Single-slot constants start in the short ldc form; long and double always use ldc2_w,
        // which has a two-byte index.
        switch (entry.getTag()) {
            case String:
            case Integer:
            case Float:
            case MethodType:
            case Class:
            case MethodHandle:
            case Dynamic:
                opcode = OpCode.ldc;
                break;
            case Double:
            case Long:
                opcode = OpCode.ldc2_w;
                break;
            default:
                // Any other tag, such as a field or method reference, is rejected when the
                // instruction is built.
                throw new RuntimeException("ldc: Invalid constant pool entry: " + entry);
        }
    }

    /**
     * loads a constant pool entry with type <code>CONSTANT_Dynamic</code>.
     * @param info the entry containing the dynamic constant.
     */
    public Ldc(DynamicInfo info) {
        // The cast selects the private CPoolEntry constructor; without it this call would resolve
        // back to this same constructor.
        this((CPoolEntry) info);
    }

    /**
     * loads a constant pool entry with type <code>CONSTANT_MethodHandle</code>.
     * @param info the entry containing the method handle.
     */
    public Ldc(MethodHandleInfo<?> info) {
        this((CPoolEntry) info);
    }

    /**
     * loads a reference to the class in the constant pool of the current class
     * @param info the entry to the desired class
     */
    public Ldc(ClassInfo info) {
        this((CPoolEntry) info);
    }

    /**
     * loads a reference to the method type stored in the constant pool.
     * @param info the entry referencing the method type
     */
    public Ldc(MethodTypeInfo info) {
        this((CPoolEntry) info);
    }

    /**
     * loads a reference to a string from the constant pool.
     * @param value the entry containing the string
     */
    public Ldc(StringInfo value) {
        this((CPoolEntry) value);
    }

    /**
     * loads a 32bit int. from the constant pool.
     * @param value the entry containing the integer
     */
    public Ldc(IntegerInfo value) {
        this((CPoolEntry) value);
    }

    /**
     * loads a 32bit float from the constant pool.
     * @param value the entry containing the float
     */
    public Ldc(FloatInfo value) {
        this((CPoolEntry) value);
    }

    /**
     * loads a 64bit double from the constant pool.
     * @param value the entry containing the double
     */
    public Ldc(DoubleInfo value) {
        this((CPoolEntry) value);
    }

    /**
     * loads a 64bit long from the constant pool.
     * @param value the entry containing the long
     */
    public Ldc(LongInfo value) {
        this((CPoolEntry) value);
    }

    /**
     * loads the string constant through a new {@link StringInfo} entry.
     * @param value the string to load from the pool
     */
    public Ldc(String value) {
        // Wraps the value in a new StringInfo and goes through the StringInfo overload.
        this(new StringInfo(value));
    }

    /**
     * loads the int constant through a new {@link IntegerInfo} entry.
     * @param value the int to load from the pool
     */
    public Ldc(int value) {
        this(new IntegerInfo(value));
    }

    /**
     * loads the float constant through a new {@link FloatInfo} entry.
     * @param value the float to load from the pool
     */
    public Ldc(float value) {
        this(new FloatInfo(value));
    }

    /**
     * loads the double constant through a new {@link DoubleInfo} entry.
     * @param value the double to load from the pool
     */
    public Ldc(double value) {
        this(new DoubleInfo(value));
    }

    /**
     * loads the long constant through a new {@link LongInfo} entry.
     * @param value the long to load from the pool
     */
    public Ldc(long value) {
        this(new LongInfo(value));
    }

    @Override
    int getLength() throws ByteCodeException {
        // The length follows the current opcode, so it can grow after validate widens ldc: ldc
        // takes 2 bytes, ldc_w and ldc2_w take 3.
        switch(opcode()) {
            case ldc:
                return 1+Byte.BYTES;
            case ldc_w:
            case ldc2_w:
                return 1+Short.BYTES;
            default:
                throw new RuntimeException("Unreachable case reached.");
        }
    }

    @Override
    int getLocalModifier() { return 0; }

    @Override
    boolean validate(ConstantPool cpool) throws ByteCodeException {
        // The ldc operand is one unsigned byte, so a pool index above 255 does not fit. Only ldc
        // is checked, so the widening happens at most once. The false return reports that the
        // length changed.
        long address = entry.getAddress(cpool);
        if (opcode == OpCode.ldc && address > 255) {
            opcode = OpCode.ldc_w;
            return false;
        }
        return true;
    }

    @Override
    public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
        opcode.write(out, cpool);
        switch (opcode) {
            case ldc:
                // ldc writes the index as a single byte; ldc_w and ldc2_w write the full two-byte
                // index.
                entry.getCIndex(cpool).toU1Index().write(out, cpool);
                break;
            default:
                entry.getCIndex(cpool).write(out, cpool);
                break;
        }
    }

    @Override
    public OpCode opcode() throws ByteCodeException { return opcode; }

    @Override
    protected Collection<? extends Operand> operands() { return Arrays.asList(entry); }

    /**
     * Push and pop counts come from whatever opcode is current, so they stay correct after
     * widening.
     */
    @Override
    int getPush() throws ByteCodeException { return opcode.num_push; }

    @Override
    int getPop() throws ByteCodeException { return opcode.num_pop; }
}
