/*
 * Encodes a stack map frame with tag 251 whose locals equal the predecessor frame's and whose
 * operand stack is empty, followed by a two-byte offset delta. write emits the tag through the
 * superclass and then the delta, so the owning table must already have set the delta.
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

final class SameFrameExtended extends StackMapFrame {
    public static final int FRAME_TYPE = 251;

    SameFrameExtended(final JVMInstruction start) {
        super(start);
    }

    @Override
    U1 getFrameType() throws ByteCodeException {
        return new U1(FRAME_TYPE);
    }

    @Override
    public void add(final ConstantPool cpool) throws ByteCodeException {
    }

    @Override
    U4 getLength() throws ByteCodeException {
        // One tag byte plus the two-byte offset delta gives 3.
        return new U4(3);
    }

    @Override
    List<VerificationType> getStack() throws ByteCodeException {
        return Collections.emptyList();
    }

    @Override
    List<VerificationType> getLocals() throws ByteCodeException {
        // Locals are inherited, so this throws until the predecessor has been linked.
        return getPredecessor().getLocals();
    }

    @Override
    public void write(final DataOutputStream out, final ConstantPool cpool) throws IOException, ByteCodeException {
        super.write(out, cpool);
        offsetDelta().write(out, cpool);
        // no further stuff.
    }
}
