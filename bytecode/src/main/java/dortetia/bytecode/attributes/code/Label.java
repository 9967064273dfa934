/*
 * Named or unnamed branch target used as a two-byte operand whose value is the address of the
 * instruction it is bound to. A label is bound once through setTarget and freed through reset,
 * both called from the instruction list.
 */
package dortetia.bytecode.attributes.code;

import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.Operand;
import dortetia.bytecode.U2;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.exceptions.ByteCodeException;

public class Label implements Operand {

	/**
	 * Null while unbound; getAddress and writeIndex fail in that state.
	 */
	private JVMInstruction branchTarget = null;
	private final String name;
	
	public Label() {
		name = null;
	}
	
	public Label(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	@Override
	public OpCode.OpSize getDefaultLengthAsOperand() {
		return OpCode.OpSize.U2;
	}

	@Override
	public long getAddress(ConstantPool cpool) throws ByteCodeException {
		if(branchTarget != null)
			return branchTarget.getAddress(cpool);
		else throw new ByteCodeException("Unbound label encountered: " + this);
	}
	
	public JVMInstruction getTarget() {
		return branchTarget;
	}
	
	/**
	 * Writes the target's address as two bytes.
	 */
	@Override
	public void writeIndex(DataOutputStream out, ConstantPool cpool)
			throws IOException, ByteCodeException {
		(new U2(getAddress(cpool))).write(out, cpool);
	}

	/**
	 * A label is written only through writeIndex, so this method always throws.
	 */
	@Override
	public void write(DataOutputStream out, ConstantPool cpool)
			throws IOException, ByteCodeException {
		throw new ByteCodeException("illegal invocation of Label.write(DataOutputStream)");
	}
	
	/**
	 * Refuses to rebind, so a label points to at most one instruction until reset.
	 */
	final void setTarget(JVMInstruction branchTarget) throws ByteCodeException {
		if(this.branchTarget == null)
			this.branchTarget = branchTarget;
		else throw new ByteCodeException(this + " is already in use");
	}
	
	public boolean isBound() {
		return branchTarget != null;
	}
	
	final void reset() {
		branchTarget = null;
	}
	
	/**
	 * Identity equality and identity hash keep distinct labels distinct in hash sets, even when
	 * they share a name.
	 */
	@Override
	public final boolean equals(Object obj) {
		return obj == this;
	}
	
	@Override
	public final int hashCode() {
		return super.hashCode();
	}
	
	@Override
	public String toString() {
		if(name != null)
			return "label (" + name + "): " + (branchTarget != null ? branchTarget : "<unbound>");
		return "unnamed label: " + (branchTarget != null ? branchTarget : "<unbound>");
	}
}
