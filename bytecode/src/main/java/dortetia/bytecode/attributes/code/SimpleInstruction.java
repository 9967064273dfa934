/*
 * Base for instructions made of an opcode and a fixed operand list. Subclasses call setOpcode in
 * their constructor and may then call setOperands, which requires the opcode to be set first. The
 * stored opcode and operands drive the byte length, the written bytes and the push and pop counts.
 * For the wide forms, the counts come from the opcode held as the first operand.
 */
package dortetia.bytecode.attributes.code;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.Operand;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.exceptions.ByteCodeException;

abstract class SimpleInstruction extends JVMInstruction {
    private OpCode opcode = null;
    /**
     * Starts empty, so an instruction without operands has length 1 and writes only its opcode.
     */
    private List<Operand> operands = Collections.emptyList();

    protected SimpleInstruction() {
    }

    protected final void setOpcode(final OpCode opcode) {
        this.opcode = opcode;
    }

    protected final void setOperands(final Operand... operands) {
        if (opcode != null) {
            // Operands are checked against the opcode before they are stored, and Arrays.asList
            // keeps a fixed-size view over the array that was passed in.
            this.opcode.validate(operands);
            this.operands = Arrays.asList(operands);
        } else {
            throw new RuntimeException("Cannot set operands when opcode hasn't yet been set.");
        }
    }

    @Override
    public final OpCode opcode() throws ByteCodeException {
        return opcode;
    }

    @Override
    protected final List<Operand> operands() {
        return operands;
    }

    @Override
    int getLength() throws ByteCodeException {
        // One byte for the opcode, then each operand's default size; a single operand of size 2
        // gives a length of 3.
        int len = 1;
        for (final Operand operand : this.operands()) {
            len += operand.getDefaultLengthAsOperand().size;
        }
        return len;
    }

    @Override
    public void write(final DataOutputStream out, final ConstantPool cpool) throws IOException, ByteCodeException {
        if (opcode != null) {
            this.opcode.write(out, cpool);
            for (final Operand operand : this.operands()) {
                // Operands are written through writeIndex, in the order in which they were set.
                operand.writeIndex(out, cpool);
            }
        } else {
            throw new ByteCodeException("Trying to write the instruction but the opcode hasn't yet been set.");
        }
    }

    @Override
    boolean validate(final ConstantPool cpool) throws ByteCodeException {
        if (opcode != null) {
            return true;
        } else {
            // The opcode never changes after construction, so a missing one cannot be fixed by
            // retrying.
            throw new ByteCodeException("The opcode hasn't yet been set: The validation has failed permanently.");
        }
    }

    @Override
    int getPush() throws ByteCodeException {
        if (opcode != null) {
            // A wide instruction modifies another opcode, so the counts are read from that opcode,
            // which must be the first operand; any other shape is rejected.
            if (opcode == OpCode.wide1 || opcode == OpCode.wide2) {
                if (this.operands().size() > 0) {
                    final Operand first = this.operands().get(0);
                    if (first instanceof OpCode) {
                        return ((OpCode) first).num_push;
                    }
                }
                throw new RuntimeException("Invalid use of the wide instruction.");
            } else {
                // A negative stored count is rejected here rather than returned to the caller.
                if (opcode.num_push >= 0) {
                    return opcode.num_push;
                }
                throw new RuntimeException("Invalid use of SimpleInstruction: getPush()=" + opcode.num_push);
            }
        } else {
            throw new ByteCodeException("The opcode hasn't yet been set: getPush() failed permanently");
        }
    }

    @Override
    int getPop() throws ByteCodeException {
        if (opcode != null) {
            // Same rule as getPush: for the wide forms the pop count comes from the opcode held as
            // the first operand.
            if (opcode == OpCode.wide1 || opcode == OpCode.wide2) {
                if (this.operands().size() > 0) {
                    final Operand first = this.operands().get(0);
                    if (first instanceof OpCode) {
                        return ((OpCode) first).num_pop;
                    }
                }
                throw new RuntimeException("Invalid use of the wide instruction.");
            } else {
                // As in getPush, a negative pop count raises a RuntimeException instead of being
                // returned.
                if (opcode.num_pop >= 0) {
                    return opcode.num_pop;
                }
                throw new RuntimeException("Invalid use of SimpleInstruction: getPop()=" + opcode.num_pop);
            }
        } else {
            throw new ByteCodeException("The opcode hasn't yet been set: getPop() failed permanently");
        }
    }
}
