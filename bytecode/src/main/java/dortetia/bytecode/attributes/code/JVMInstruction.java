package dortetia.bytecode.attributes.code;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collection;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.Operand;
import dortetia.bytecode.S2;
import dortetia.bytecode.S4;
import dortetia.bytecode.U2;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.ConstantPoolAddable;
import dortetia.bytecode.exceptions.ByteCodeAddressOverflow;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * Any JVM-instruction which may be implemented within the context of a java
 * method. <br>
 * </br> All jvm-instructions have two things in common: All of them result from
 * an opcode an all of them effect the vm-stack. This methods provides methods
 * to get access to those features.
 */
public abstract class JVMInstruction implements Operand, ConstantPoolAddable {
    
    /** The maximum value an u4 encoded value can take. */
    private static long MAX_U4 = 0xFFFFFFFFL;

    /**
     * Unsigned integer denoting the address of this opcode relative to the
     * starting address of the bytecode which this opcode is part of or
     * <code>-1</code> of no address is set. <br>
     * </br> The address is measured in bytes from the start of the bytecode
     * (denoted by index==<code>0</code>). It is encoded as an unsigned int.
     */
    private long index = -1;

    /**
     * The instruction's opcode.
     * 
     * @throws ByteCodeException
     *             if for some reason the opcode can not be returned.
     */
    public abstract OpCode opcode() throws ByteCodeException;

    /**
     * Collects all operands and returns them in a collection.
     */
    protected abstract Collection<? extends Operand> operands()
            throws ByteCodeException;

    /**
     * Get the number of local variable slots this instruction requires, or
     * <code>0</code> if it does not access any local variable.
     */
    abstract int getLocalModifier() throws ByteCodeException;

    /**
     * Get the number of elements this instruction pushes on the stack. If this
     * is not possible, a {@link ByteCodeException} may be thrown.
     */
    abstract int getPush() throws ByteCodeException;

    /**
     * Get the number of elements this instruction takes from the stack. If this
     * is not possible, a {@link ByteCodeException} may be thrown.
     */
    abstract int getPop() throws ByteCodeException;

    /**
     * Validates this instruction against the given cpool, Once this method
     * returns <code>true</code> the implementor guarantees that this
     * instruction can be serialized to a stream (a prerequisite for that is,
     * that all operands are in the corresponding cpool of course). If this
     * prerequisite is not fulfilled, throw a {@link ByteCodeException} saying
     * why this instruction can not be serialized safely. At any time the
     * cpool could be modified. Instructions should also make sure that all
     * of their operands are in the cpool.
     */
    abstract boolean validate(ConstantPool cpool) throws ByteCodeException;

    /**
     * Returns the size of this instruction in bytes (including opcode and paddings).
     */
    abstract int getLength() throws ByteCodeException;

    /**
     * Will be set once the CodeAttribute containing this instruction has been put together. 
     */
    final void setAddress(long index) throws ByteCodeException {
        // The address must fit an unsigned 32-bit value. Negative values are rejected, so -1 can
        // only mean "unset".
        if (index < 0 || index > MAX_U4) {
            throw new ByteCodeException("Instruction address out of bounds: "
                    + index);
        }
        this.index = index;
    }

    /**
     * Addresses are set only after the enclosing code attribute is assembled, so this is false
     * before then.
     */
    public final boolean hasAddress() {
        return index >= 0;
    }

    @Override
    public final long getAddress(ConstantPool cpool)
            throws ByteCodeException {
        // Branch offsets depend on this value, so asking for an unset address is an error, not a
        // default of zero.
        if (index < 0) {
            throw new ByteCodeException(
                    "Trying to access an not yet set address of an vm-instruction.");
        }
        return index;
    }

    @Override
    public void add(ConstantPool cpool) throws ByteCodeException {
        // Only operands that implement ConstantPoolAddable are passed to the pool. Other operands
        // are skipped.
        for (Operand op : operands()) {
            if (op instanceof ConstantPoolAddable) {
                ((ConstantPoolAddable) op).add(cpool);
            }
        }
    }

    @Override
    public OpCode.OpSize getDefaultLengthAsOperand() {
        // When an instruction is itself the operand, its address is encoded as two bytes.
        return OpCode.OpSize.U2;
    }

    @Override
    public void writeIndex(DataOutputStream out, ConstantPool cpool)
            throws IOException, ByteCodeException {
        // The address is written as an unsigned 16-bit value.
        new U2(getAddress(cpool)).write(out, cpool);
    }
    
    @Override
    public String toString() {
        // Instructions without an address fail in getAddress. The fallback then prints only the
        // opcode and operands.
        try {
            return getAddress(null) + ": " + opcode() + " - " + operands();
        } catch (ByteCodeException ex) {
            try {
                return opcode() + " - " + operands();
            } catch (ByteCodeException e) {
                return "Unknown instruction: " + e.getMessage();
            }
        }
    }
    
    /**
     * Return the signed 4 byte differences between the target address and this addres.
     */
    S4 diffS4(Operand target, ConstantPool cpool) throws ByteCodeException {
        // The offset is relative to this instruction's own address. For a target at 120 and this
        // at 100, the result is +20.
        return new S4(target.getAddress(cpool) - getAddress(cpool));
    }
    
    /**
     * Return the signed 2 byte differences between the target address and this addres.
     */
    S2 diffS2(Operand target, ConstantPool cpool) throws ByteCodeException {
        long diff = target.getAddress(cpool) - getAddress(cpool);
        // Offsets outside -32768 to 32767 throw ByteCodeAddressOverflow, so the caller can pick a
        // wider encoding.
        if (diff < Short.MIN_VALUE || diff > Short.MAX_VALUE) {
            throw new ByteCodeAddressOverflow("requesting a singed 16 bit offset but offset exceeds that range");
        }
        return new S2(diff);
    }
    
    /**
     * JVMInstructions are compared by identity.
     */
    @Override
    public final boolean equals(Object obj) {
        // Two instructions with the same opcode and operands stay distinct. This keeps branch
        // targets and map keys unambiguous.
        return obj == this;
    }
    
    @Override
    public final int hashCode() {
        // Identity hashing keeps hashCode consistent with identity equals.
        return super.hashCode();
    }
    
}
