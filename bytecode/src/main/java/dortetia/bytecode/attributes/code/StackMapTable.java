/*
 * Builds the StackMapTable attribute. Frames come in through the factory methods or through
 * addFrame. write then runs validate, which sorts the frames by address, computes each offset
 * delta, links each frame to its predecessor and locks the table against further additions. The
 * separate first frame is the predecessor of the earliest frame, and its constant pool entries are
 * registered, but it is never counted or written.
 */
package dortetia.bytecode.attributes.code;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import dortetia.bytecode.U1;
import dortetia.bytecode.U2;
import dortetia.bytecode.U4;
import dortetia.bytecode.attributes.AttributeInfo;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.util.UnmodifiableIterator;

public final class StackMapTable extends AttributeInfo implements Iterable<StackMapFrame> {
    public static final String NAME = "StackMapTable";
    private static final StackMapFrameComparator comparator = new StackMapFrameComparator();
    private final List<StackMapFrame> frames;
    private final FullFrame first;
    /**
     * Set by the first delta computation. After that, add throws and the deltas are not computed
     * again.
     */
    private boolean locked = false;

    StackMapTable(final FullFrame first) {
        super(new Utf8Info(NAME));
        this.frames = new ArrayList<StackMapFrame>();
        this.first = first;
    }

    private void add(final StackMapFrame frame) throws ByteCodeException {
        if (!locked) {
            // A frame can belong to only one table at a time; remove clears the flag.
            if (frame.isAdded()) {
                throw new ByteCodeException("frame has already been added to a stack map table");
            }
            frames.add(frame);
            frame.setAdded(true);
        } else {
            throw new ByteCodeException("Cannot add a stack map frame to a locked stack map table");
        }
    }

    @Override
    public void add(final ConstantPool cpool) throws ByteCodeException {
        super.add(cpool);
        for (final StackMapFrame frame : frames) {
            frame.add(cpool);
        }
        first.add(cpool);
    }

    private void calcOffsetDeltas() throws ByteCodeException {
        // With no frames nothing gets locked, so an empty table stays open for additions.
        if (frames.size() > 0 && !locked) {
            locked = true;
            Collections.sort(frames, comparator);
            int offset = 0;
            StackMapFrame lastFrame = first;
            for (final StackMapFrame frame : frames) {
                final JVMInstruction start = frame.getStart();
                // The first frame's delta is its address, and each later delta is its address
                // minus the previous address minus one. Frames at 5 and 12 give deltas of 5 and 6.
                // Two frames at the same address give -1, which fails.
                final int offsetDelta = (int) (start.getAddress(null) - offset);
                if (offsetDelta < 0) {
                    throw new ByteCodeException("Bad stack map frame offset: " + offsetDelta);
                }
                frame.setOffsetDelta(offsetDelta);
                offset += offsetDelta + 1;
                // The earliest sorted frame links to the first full frame, so inherited locals can
                // be resolved.
                frame.setPredecessor(lastFrame);
                lastFrame = frame;
                // Runs after the delta is set, so a frame can choose its encoding from the delta.
                frame.validate();
            }
        }
    }

    public SameFrame addSameFrame(final JVMInstruction start) throws ByteCodeException {
        final SameFrame same = new SameFrame(start);
        add(same);
        return same;
    }

    public ChopFrame addChopFrame(final JVMInstruction start, final int num) throws ByteCodeException {
        // The tag is 251 minus the number of chopped locals, so chopping 2 gives 249.
        final ChopFrame chop = new ChopFrame(start, new U1(SameFrameExtended.FRAME_TYPE - num));
        add(chop);
        return chop;
    }

    public AppendFrame addAppendFrame(final JVMInstruction start) throws ByteCodeException {
        final AppendFrame append = new AppendFrame(start);
        add(append);
        return append;
    }

    public FullFrame addFullFrame(final JVMInstruction start) throws ByteCodeException {
        final FullFrame full = new FullFrame(start);
        add(full);
        return full;
    }

    public SameLocalsOneStackItemFrame addSameLocalsOneStackItemFrame(final JVMInstruction start) throws ByteCodeException {
        final SameLocalsOneStackItemFrame one = new SameLocalsOneStackItemFrame(start);
        add(one);
        return one;
    }

    public void addFrame(final StackMapFrame frame, final JVMInstruction instruction) throws ByteCodeException {
        if (!frame.isAdded()) {
            // The frame is moved to the given instruction before it is added; a frame that is
            // already added is rejected untouched.
            frame.setStart(instruction);
            add(frame);
        } else {
            throw new ByteCodeException("frame has already been added to a stack map table");
        }
    }

    public StackMapFrame remove(final JVMInstruction start) {
        for (final Iterator<StackMapFrame> it = frames.iterator(); it.hasNext(); ) {
            final StackMapFrame frame = it.next();
            // Matches by identity, so only the first frame at that exact instruction is removed,
            // and it is then free to be added again.
            if (frame.getStart() == start) {
                it.remove();
                frame.setAdded(false);
                return frame;
            }
        }
        return null;
    }

    public void remove(final StackMapFrame frame) {
        this.frames.remove(frame);
        frame.setAdded(false);
    }

    public boolean isEmpty() {
        return frames.isEmpty();
    }

    public StackMapFrame getFrame(final JVMInstruction start) {
        for (final StackMapFrame frame : frames) {
            if (frame.getStart() == start) {
                return frame;
            }
        }
        return null;
    }

    public FullFrame getFirstFrame() {
        return first;
    }

    @Override
    public U4 getLength(final ConstantPool cpool) throws ByteCodeException {
        int len = 0;
        for (final StackMapFrame frame : frames) {
            len += frame.getLength().getValue();
        }
        // Two bytes for the frame count plus every frame's length; the first frame is not counted.
        return new U4(2 + len);
    }

    void validate() throws ByteCodeException {
        calcOffsetDeltas();
    }

    @Override
    public void write(final DataOutputStream out, final ConstantPool cpool) throws IOException, ByteCodeException {
        // Validation runs first, so the deltas and encodings are fixed before any byte is written.
        this.validate();
        super.write(out, cpool);
        new U2(frames.size()).write(out, cpool);
        for (final StackMapFrame frame : frames) {
            frame.write(out, cpool);
        }
    }

    @Override
    public Iterator<StackMapFrame> iterator() {
        // Wrapped so that callers cannot remove frames directly; removal goes through remove,
        // which also clears the added flag.
        return new UnmodifiableIterator<StackMapFrame>(frames.iterator());
    }
}
