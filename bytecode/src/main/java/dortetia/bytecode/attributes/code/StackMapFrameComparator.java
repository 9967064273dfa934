/*
 * Orders frames by the address of their start instruction, which StackMapTable needs before it
 * computes deltas.
 */
package dortetia.bytecode.attributes.code;

import java.util.Comparator;

import dortetia.bytecode.exceptions.ByteCodeException;

class StackMapFrameComparator implements Comparator<StackMapFrame> {
    @Override
    public int compare(final StackMapFrame o1, final StackMapFrame o2) {
        try {
            return Long.compare(o1.getStart().getAddress(null), o2.getStart().getAddress(null));
        } catch (ByteCodeException ex) {
            // compare cannot throw checked exceptions, so a failure to get an address is wrapped.
            throw new RuntimeException(ex);
        }
    }
}
