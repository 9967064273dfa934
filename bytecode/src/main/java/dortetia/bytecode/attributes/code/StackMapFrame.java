/*
 * Base for stack map frames. Each frame records the instruction it applies to, a link to the
 * previous frame, an offset delta and whether a table owns it. StackMapTable sorts its frames,
 * sets each one's delta and predecessor, and then calls validate. Subclasses write the tag through
 * this class's write and then append their own fields.
 */
package dortetia.bytecode.attributes.code;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import dortetia.bytecode.ByteCodeWritable;
import dortetia.bytecode.U1;
import dortetia.bytecode.U2;
import dortetia.bytecode.U4;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.ConstantPoolAddable;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.exceptions.FrameOffsetDeltaOutOfBounds;

public abstract class StackMapFrame implements ByteCodeWritable, ConstantPoolAddable {
    private JVMInstruction start;
    private StackMapFrame predecessor;
    /**
     * -1 marks the delta as not yet computed; valid values run from 0 to 65535.
     */
    private int offsetDelta = -1;
    /**
     * Stops one frame from being held by two tables; the table sets this flag and clears it again.
     */
    private boolean added = false;

    protected StackMapFrame(final JVMInstruction start) {
        this.start = start;
    }

    abstract U1 getFrameType() throws ByteCodeException;

    @Override
    public abstract void add(final ConstantPool cpool) throws ByteCodeException;

    abstract U4 getLength() throws ByteCodeException;

    final U2 offsetDelta() throws ByteCodeException {
        // Fails until the table has computed the deltas, so writing a frame on its own throws.
        if (offsetDelta < 0) {
            throw new ByteCodeException("Trying to access the offset delta, but it is not yet set.");
        }
        return new U2(offsetDelta);
    }

    final JVMInstruction getStart() {
        return start;
    }

    final void setStart(final JVMInstruction start) {
        this.start = start;
    }

    final void setAdded(final boolean added) {
        this.added = added;
    }

    final boolean isAdded() {
        return added;
    }

    void setPredecessor(final StackMapFrame predecessor) {
        this.predecessor = predecessor;
    }

    /**
     * Frames that reuse the previous frame's locals call this, so it fails until the table has
     * linked the frames.
     */
    StackMapFrame getPredecessor() throws ByteCodeException {
        if (predecessor == null) {
            throw new ByteCodeException("Trying to access the predecessor of a stack map frame, but it is not yet set!");
        }
        return predecessor;
    }

    abstract List<VerificationType> getStack() throws ByteCodeException;

    abstract List<VerificationType> getLocals() throws ByteCodeException;

    @Override
    public void write(final DataOutputStream out, final ConstantPool cpool) throws IOException, ByteCodeException {
        getFrameType().write(out, cpool);
    }

    /**
     * Hook run after the delta is set; by default it does nothing.
     */
    void validate() throws ByteCodeException {
    }

    final void setOffsetDelta(final int delta) throws FrameOffsetDeltaOutOfBounds {
        // The delta is written as two bytes, hence the upper limit of 65535.
        if (delta < 0 || delta > 65535) {
            throw new FrameOffsetDeltaOutOfBounds("offset delta out of bounds: " + delta);
        }
        this.offsetDelta = delta;
    }

    final int getOffsetDelta() {
        return offsetDelta;
    }
}
