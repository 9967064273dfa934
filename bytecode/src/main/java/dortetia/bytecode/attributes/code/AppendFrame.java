/*
 * Models a stack map frame that extends the predecessor frame's locals with the types in its own
 * list and keeps the stack empty. The frame type byte is 251 plus the list size. The frame is
 * written as the base frame data, then the offset delta, then the type list.
 */
package dortetia.bytecode.attributes.code;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dortetia.bytecode.U1;
import dortetia.bytecode.U4;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.exceptions.ByteCodeException;

public final class AppendFrame extends LocalVerifierStackMapFrame
{
	AppendFrame(final JVMInstruction start)
	{
		super(start, new VerificationTypeList(3));
	}

	@Override
	U4 getLength() throws ByteCodeException
	{
		// The length grows with the encoded size of the type list.
		return new U4(3L + getLocalTypeList().getLength().getValue());
	}

	@Override
	public void write(final DataOutputStream out, final ConstantPool cpool) throws IOException, ByteCodeException
	{
		// An append frame must add at least one local, so an empty list is rejected before
		// anything is written.
		if (getLocalTypeList().isEmpty())
		{
			throw new ByteCodeException("Cannot have an empty verification type list.");
		}
		super.write(out, cpool);
		offsetDelta().write(out, cpool);
		getLocalTypeList().write(out, cpool);
	}
	
	@Override
	U1 getFrameType() throws ByteCodeException
	{
		final int size = getLocalTypeList().getSize().getValue();
		// For example, two appended types give frame type 253.
		return new U1(251 + size);
	}

	@Override
	List<VerificationType> getStack()
	{
		return Collections.emptyList();
	}

	@Override
	List<VerificationType> getLocals() throws ByteCodeException
	{
		// The predecessor's locals come first, so the appended types follow them in order.
		final List<VerificationType> oldLocals = getPredecessor().getLocals();
		final List<VerificationType> appendList = getLocalTypeList().getList();
		final List<VerificationType> newLocals = new ArrayList<VerificationType>(oldLocals.size() + appendList.size());
		newLocals.addAll(oldLocals);
		newLocals.addAll(appendList);
		return newLocals;
	}
}
