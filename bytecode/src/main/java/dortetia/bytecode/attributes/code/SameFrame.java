package dortetia.bytecode.attributes.code;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import dortetia.bytecode.U1;
import dortetia.bytecode.U4;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.exceptions.FrameOffsetDeltaOutOfBounds;

/**
 * see: JVM Specifications<br>
 *
 * compresses, if possible, the offset_delta to 0..63.<br>
 * Else, the offset delta is passed to a {@link SameFrameExtended}, which is not a subclass
 * of this class.
 */
public final class SameFrame extends StackMapFrame {

    /**
     * Non-null only while the offset delta exceeds 63; then length, pool entries and writing all
     * go through it.
     */
    private SameFrameExtended extended = null;
    SameFrame(JVMInstruction start) throws ByteCodeException { super(start); }

    @Override
    U4 getLength() throws ByteCodeException {
        // The compact form is a single frame_type byte that itself holds the delta.
        if (extended == null) return new U4(1);
        else return extended.getLength();
    }

    /**
     * picks frame_type 251 for extended frames and the offset delta itself (0 to 63 inclusive) otherwise.
     * @return 1 byte encoding the frame type
     * @throws ByteCodeException if the {@link StackMapFrame#getOffsetDelta() offset delta} from the predecessor is negative.
     */
    @Override
    U1 getFrameType() throws ByteCodeException {
        // Types 0 to 63 encode the delta directly, and 251 marks the extended form; e.g. delta 10
        // gives type 10, and delta 100 gives 251.
        int offsetDelta = getOffsetDelta();
        if (offsetDelta < 0) throw new FrameOffsetDeltaOutOfBounds("SameFrame: offset delta out of bounds: " + offsetDelta);
        else if (offsetDelta > 63) return new U1(SameFrameExtended.FRAME_TYPE);
        else return new U1(offsetDelta);
    }

    @Override
    void validate() throws ByteCodeException {
        int offsetDelta = getOffsetDelta();
        // Reuses an existing extended frame and updates its delta, or drops it once the delta is
        // 63 or less; otherwise creates it the first time the delta exceeds 63. This must rerun
        // whenever addresses move, because the delta depends on them.
        if (offsetDelta <= 63 || extended != null) {
            if (offsetDelta > 63) extended.setOffsetDelta(offsetDelta);
            else extended = null;
        }
        else {
            extended = new SameFrameExtended(this.getStart());
            extended.setOffsetDelta(offsetDelta);
        }
    }

    @Override
    public void add(ConstantPool cpool) throws ByteCodeException {
        if (extended != null) extended.add(cpool);
    }

    /**
     * the same frame has the same locals as its predecessor and an empty operand stack, hence this method returns an empty list.
     * @return an empty list.
     */
    @Override
    List<VerificationType> getStack() {
        // An empty operand stack is part of what defines this frame type.
        return Collections.emptyList();
    }

    /**
     * delegates to the predecessor's frame.
     * @return the list verification types in the predecessors's frame generating this frame.
     * @throws ByteCodeException delegated upwards
     */
    @Override
    List<VerificationType> getLocals() throws ByteCodeException { return this.getPredecessor().getLocals(); }

    @Override
    public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
        // The extended frame writes its own type and delta, so the compact form is skipped.
        if (extended != null) extended.write(out, cpool);
        else super.write(out, cpool);
    }
}
