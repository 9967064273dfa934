/*
 * Encodes the tag 247 frame: locals taken from the predecessor, one stack entry and an explicit
 * two-byte offset delta. SameLocalsOneStackItemFrame builds one of these when its delta exceeds
 * 63, and then hands its length and writing to it.
 */
package dortetia.bytecode.attributes.code;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import dortetia.bytecode.U1;
import dortetia.bytecode.U4;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.exceptions.ByteCodeException;

final class SameLocalsOneStackItemExtendedFrame extends StackVerifierStackMapFrame {
    static final int FRAME_TYPE = 247;

    SameLocalsOneStackItemExtendedFrame(final JVMInstruction start) {
        super(start, new VerificationTypeList(1));
    }

    SameLocalsOneStackItemExtendedFrame(final JVMInstruction start, final VerificationType type)
            throws ByteCodeException {
        super(start, new VerificationTypeList(1));
        // This constructor starts the frame with the given type as its only stack entry.
        this.getStackTypeList().add(type);
    }

    @Override
    U1 getFrameType() throws ByteCodeException {
        return new U1(FRAME_TYPE);
    }

    @Override
    U4 getLength() throws ByteCodeException {
        // The tag byte and the two-byte delta account for 3, and the type list adds whatever
        // length it reports.
        return new U4(3L + this.getStackTypeList().getLength().getValue());
    }


    @Override
    public void write(final DataOutputStream out, final ConstantPool cpool) throws IOException, ByteCodeException {
        // The tag promises one stack item, so a frame with an empty list is refused before any
        // byte is written.
        if (getStackTypeList().isEmpty()) {
            throw new ByteCodeException("Cannot have an empty verification type list.");
        }
        super.write(out, cpool);
        this.offsetDelta().write(out, cpool);
        this.getStackTypeList().write(out, cpool);
    }

    @Override
    List<VerificationType> getStack() {
        return this.getStackTypeList().getList();
    }

    @Override
    List<VerificationType> getLocals() throws ByteCodeException {
        return getPredecessor().getLocals();
    }
}
