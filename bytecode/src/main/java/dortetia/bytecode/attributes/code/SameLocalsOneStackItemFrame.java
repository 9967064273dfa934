/*
 * Represents a frame with the predecessor's locals and one stack item, choosing between the
 * compact form, whose tag carries the delta, and the tag 247 extended form. validate, which the
 * owning table runs after setting the offset delta, decides the form. getLength and write then
 * follow that choice, so they should run after validate.
 */
package dortetia.bytecode.attributes.code;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import dortetia.bytecode.U1;
import dortetia.bytecode.U4;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.exceptions.FrameOffsetDeltaOutOfBounds;

public final class SameLocalsOneStackItemFrame extends StackVerifierStackMapFrame {
    /**
     * Non-null only while the last validate saw a delta above 63; it is built once and then
     * reused.
     */
    private SameLocalsOneStackItemExtendedFrame extended = null;

    SameLocalsOneStackItemFrame(final JVMInstruction start) {
        super(start, new VerificationTypeList(1));
    }

    @Override
    U1 getFrameType() throws ByteCodeException, FrameOffsetDeltaOutOfBounds {
        // Compact tags cover 64 to 127, so a delta of 10 gives tag 74, while a delta of 64 or more
        // gives 247. An unset delta of -1 fails the first check.
        final int offsetDelta = this.getOffsetDelta();
        if (offsetDelta < 0) {
            throw new FrameOffsetDeltaOutOfBounds("SameLocalsOneStackItemFrame: offset delta out of bounds: " + offsetDelta);
        } else if (offsetDelta > 63) {
            return new U1(SameLocalsOneStackItemExtendedFrame.FRAME_TYPE);
        } else {
            return new U1(64 + offsetDelta);
        }
    }

    @Override
    U4 getLength() throws ByteCodeException {
        if (extended == null) {
            // One tag byte, with the delta folded into it, plus the type list.
            return new U4(1L + this.getStackTypeList().getLength().getValue());
        } else {
            return extended.getLength();
        }
    }

    @Override
    void validate() throws ByteCodeException {
        final int offsetDelta = this.getOffsetDelta();
        final VerificationTypeList lst = this.getStackTypeList();
        if (offsetDelta > 63) {
            if (lst.isEmpty()) {
                throw new ByteCodeException("Cannot have an empty verification type list.");
            }
            if (extended == null) {
                // The extended copy takes only the first stack type, which is all this kind of
                // frame carries.
                extended = new SameLocalsOneStackItemExtendedFrame(this.getStart(), lst.getList().get(0));
            }
            // The delta is copied on every validation, so a changed delta reaches the reused
            // extended frame.
            extended.setOffsetDelta(offsetDelta);
        } else {
            if (lst.isEmpty()) {
                throw new ByteCodeException("Cannot have an empty verification type list.");
            }
            // Dropping the copy sends getLength and write back to the one-byte compact form.
            extended = null;
        }
    }

    @Override
    public void write(final DataOutputStream out, final ConstantPool cpool) throws IOException, ByteCodeException {
        if (getStackTypeList().isEmpty()) {
            throw new ByteCodeException("Cannot have an empty verification type list.");
        }
        if (extended == null) {
            super.write(out, cpool);
            this.getStackTypeList().write(out, cpool);
        } else {
            extended.write(out, cpool);
        }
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
