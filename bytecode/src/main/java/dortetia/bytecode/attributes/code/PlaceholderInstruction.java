/*
 * Stands in for an instruction bound later, forwarding length, opcode, operands, stack effects and
 * local changes to it. Every forwarding method first checks that one is bound and throws
 * ByteCodeException otherwise. validate and write copy the placeholder's own address onto the
 * bound instruction before delegating. Once write has run, the binding can no longer change.
 */
package dortetia.bytecode.attributes.code;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collection;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.Operand;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * this class may be used to bind the actual instruction later on.<br>
 * creates a new placeholder for a yet-to-be-added instruction to facilitate hand-writing instructions.
 */
public class PlaceholderInstruction extends JVMInstruction {
    private JVMInstruction instruction;
    private final String name;
    /**
     * Set by write; afterwards setInstruction throws IllegalStateException.
     */
    private boolean locked = false;
    public PlaceholderInstruction() {
        this.name = null;
    }

    public PlaceholderInstruction(String name) {
        this.name = name;
    }


    /**
     * Rebinding is allowed any number of times before writing, including to null, which makes
     * later calls fail in checkNull.
     */
    public void setInstruction(JVMInstruction instruction) {
        if (! locked) this.instruction = instruction;
        else throw new IllegalStateException("Placeholder has already been written.");
    }

    private void checkNull() throws ByteCodeException {
        // An unnamed placeholder shows its name as null in this message.
        if (this.instruction == null) throw new ByteCodeException("unbound placeholder ("+this.name+")");
    }

    @Override
    int getLength() throws ByteCodeException {
        this.checkNull();
        return this.instruction.getLength();
    }

    @Override
    public OpCode opcode() throws ByteCodeException {
        this.checkNull();
        return this.instruction.opcode();
    }

    @Override
    protected Collection<? extends Operand> operands() throws ByteCodeException {
        this.checkNull();
        return this.instruction.operands();
    }

    @Override
    int getLocalModifier() throws ByteCodeException {
        this.checkNull();
        return this.instruction.getLocalModifier();
    }

    @Override
    int getPush() throws ByteCodeException {
        this.checkNull();
        return this.instruction.getPush();
    }

    @Override
    int getPop() throws ByteCodeException {
        this.checkNull();
        return this.instruction.getPop();
    }

    @Override
    boolean validate(ConstantPool cpool) throws ByteCodeException {
        this.checkNull();
        // Copies the placeholder's address first so the bound instruction validates from the
        // position the placeholder occupies.
        this.instruction.setAddress(this.getAddress(cpool));
        return this.instruction.validate(cpool);
    }

    @Override
    public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
        this.checkNull();
        this.instruction.setAddress(this.getAddress(cpool));
        this.instruction.write(out, cpool);
        // Locking happens only after a successful write; if writing throws, the placeholder can
        // still be rebound.
        this.locked = true;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        if (instruction != null) return "bound placeholder for "+super.toString()+" ("+this.name+")";
        return "unbound placeholder instruction ("+this.name+")";
    }
}
