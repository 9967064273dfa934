/*
 * Holds one exception handler range of a method body and serializes it as four two-byte fields.
 * The three positions are written through their operands' writeIndex. The catch class is
 * registered in the constant pool by add and is then referenced from write.
 */
package dortetia.bytecode.attributes.code;

import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.ByteCodeWritable;
import dortetia.bytecode.Operand;
import dortetia.bytecode.U2;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.ConstantPoolAddable;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * 
 * An entry in the exception_table array of the Code attribute.
 * <p><pre>
 * ExceptionHandler {
 *     u2 StartPC;
 *     u2 EndPC;
 *     u2 HandlerPC;
 *     u2 CatchType;
 * }
 * </pre>
 * 
 */
public final class ExceptionTableEntry implements ByteCodeWritable, ConstantPoolAddable {

	/**
	 * Code positions bounding the protected range and locating the handler.
	 */
	private final Operand startPC, endPC, handlerPC;
	private final ClassInfo catchType;

	ExceptionTableEntry(final Operand startPC, final Operand endPC, final Operand handlerPC, final ClassInfo catchType) {
	
		this.startPC = startPC;
		this.endPC = endPC;
		this.handlerPC = handlerPC;
		this.catchType = catchType;
		
	}

	@Override
	public void write( final DataOutputStream out,  final ConstantPool cpool) throws IOException, ByteCodeException {

		startPC.writeIndex(out, cpool);
		endPC.writeIndex(out, cpool);
		handlerPC.writeIndex(out, cpool);
		
		// A null catch type is written as zero, which the class file format treats as catching
		// every exception.
		if (catchType!= null) catchType.writeIndex(out, cpool);
		else U2.ZERO.write(out, cpool);

	}

	@Override
	public void add(final ConstantPool cpool) throws ByteCodeException {
		// Nothing is added to the pool for a catch-all entry.
		if (catchType != null) catchType.add(cpool);
	}

	/**
	 * @return the catch_type
	 */
	public ClassInfo getCatchType() {
		return catchType;
	}

	/**
	 * @return the end_pc
	 */
	public Operand getEndPC() {
		return endPC;
	}

	/**
	 * @return the handler_pc
	 */
	public Operand getHandlerPC() {
		return handlerPC;
	}

	/**
	 * @return the start_pc
	 */
	public Operand getStartPC() {
		return startPC;
	}
	
}
