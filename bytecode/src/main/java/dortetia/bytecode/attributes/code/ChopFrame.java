/*
 * Models a chop frame, which drops one to three trailing locals from the predecessor frame and
 * leaves the stack empty. The constructor accepts only frame types 248 to 250. The frame writes
 * just the base frame data and the offset delta, and it adds nothing to the constant pool.
 */
package dortetia.bytecode.attributes.code;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import dortetia.bytecode.U1;
import dortetia.bytecode.U4;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.exceptions.ByteCodeException;

public final class ChopFrame extends StackMapFrame
{
	private final U1 frameType;

	ChopFrame(final JVMInstruction start, final U1 frameType) throws ByteCodeException
	{
		super(start);
		int val = frameType.getValue();
		if (val >= 248 && val <= 250)
		{
			this.frameType = frameType;
		}
		else
		{
			throw new ByteCodeException("Invalid frame type argument for same frame: " + val);
		}
	}
	
	@Override
	U4 getLength() throws ByteCodeException
	{
		// The length is fixed because no verification types are written.
		return new U4(3);
	}
	
	@Override
	public void write(final DataOutputStream out, final ConstantPool cpool) throws IOException, ByteCodeException
	{
		super.write(out, cpool);
		offsetDelta().write(out, cpool);
	}

	@Override
	U1 getFrameType()
	{
		return frameType;
	}

	@Override
	public void add(final ConstantPool cpool) throws ByteCodeException
	{
		// nothing to add for this frame
	}
	

	@Override
	List<VerificationType> getStack()
	{
		return Collections.emptyList();
	}


	@Override
	List<VerificationType> getLocals() throws ByteCodeException
	{
		// For example, frame type 250 with three old locals gives numChop 1 and diff 2, so the
		// first two locals are kept.
		final List<VerificationType> oldLocals = getPredecessor().getLocals();
		// frame type 250 chops one local, 249 chops two and 248 chops three
		final int numChop = 251 - frameType.getValue();
		final int diff = oldLocals.size() - numChop;
		// A diff of exactly zero is allowed and yields an empty locals list.
		if (diff < 0)
		{
			throw new ByteCodeException("Invalid use of the chop frame: There are no locals to chop!");
		}
		return oldLocals.subList(0, diff);
	}
}
