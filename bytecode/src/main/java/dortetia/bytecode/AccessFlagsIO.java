package dortetia.bytecode;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.fields.FieldAccessFlag;
import dortetia.bytecode.methods.MethodAccessFlag;

/**
 * Utility class to write &amp; parse access_flags combined to different data
 * structures within the classfile. we introduce the {@link AccessFlag}
 * interface to keep the different flag types distinct.
 */
public class AccessFlagsIO {
    /**
     * writes a U2 containing the combined access_flags.
     * 
     * @param out
     *            the data out stream to write to
     * @param flags
     *            the flags to combine
     * @throws IOException
     */
    @SafeVarargs
    public static <T extends AccessFlag> void write(DataOutputStream out, T... flags) throws IOException {
        write(out, Arrays.asList(flags));
    }

    /**
     * writes a U2 containing the combined access_flags from the passed
     * collection.
     * 
     * @param out
     *            the data out stream to write to
     * @param flags
     *            the flags to combine
     * @throws IOException
     */
    public static <T extends AccessFlag> void write(DataOutputStream out, Collection<T> flags) throws IOException {
        // Flags are OR-ed, so duplicates and zero-valued flags leave the mask unchanged. For
        // example, PUBLIC 0x0001 and FINAL 0x0010 give 0x0011. An empty collection writes 0.
        int result = 0;
        for (AccessFlag flag : flags)
            result |= flag.getIntValue();
        // writeShort writes only the low 16 bits of result.
        out.writeShort(result);
    }

    /**
     * tries to find access flags in the passed 2-byte block.
     * 
     * @param bits
     *            the 2-bytes to check for access flags
     * @param type
     *            class object of the {@link Enum Enumeration} type that carries
     *            the acess_flags for the kind of access_flags being parsed
     * @return a new collection containing all detected access_flags
     * @throws ByteCodeException
     *             is thrown in case the passed value doesn't fit into 2 bytes.
     */
    private static <T extends AccessFlag> Collection<T> parse(int bits, Class<T> type) throws ByteCodeException {
        // Any bit at position 16 or above is rejected. For example, 0xFFFF passes and 0x10000
        // fails. Negative values also fail, because the arithmetic shift keeps the sign.
        if (bits >> 16 != 0)
            throw new ByteCodeException("Invalid access_flags mask: " + Integer.toHexString(bits));
        List<T> result = new LinkedList<>();
        // type must be an enum class, since getEnumConstants yields null for any other class.
        T[] flags = type.getEnumConstants();
        for (T flag : flags) {
            // A constant matches when any of its bits is set in the mask. A zero-valued constant
            // can never match here, so package-private is handled separately below.
            if ((flag.getIntValue() & bits) != 0)
                result.add(flag);
        }

        // Constants are compared by value with VisibilityAccessFlags.PACKAGE_PRIVATE rather than
        // by identity. This lets each enum type contribute its own constant.
        if (VisibilityAccessFlags.checkPackagePrivate(bits)) {
            for (T flag : flags) {
                if (flag.getIntValue() == VisibilityAccessFlags.PACKAGE_PRIVATE.intValue)
                    result.add(flag);
            }
        }
        // The list follows enum declaration order, and a package-private entry, if added, comes
        // last.
        return result;
    }

    /**
     * tries to find access flags in the passed 2-byte block.
     * 
     * @param bits
     *            the 2-bytes to check for access flags
     * @return a new collection containing all detected {@link ClassAccessFlag}
     *         s.
     * @throws ByteCodeException
     *             is thrown in case the passed value doesn't fit into 2 bytes.
     */
    public static Collection<ClassAccessFlag> parseClassAccessFlags(int bits) throws ByteCodeException {
        return parse(bits, ClassAccessFlag.class);
    }

    /**
     * tries to find access flags in the passed 2-byte block.
     * 
     * @param bits
     *            the 2-bytes to check for access flags
     * @return a new collection containing all detected {@link FieldAccessFlag}
     *         s.
     * @throws ByteCodeException
     *             is thrown in case the passed value doesn't fit into 2 bytes.
     */
    public static Collection<FieldAccessFlag> parseFieldAccessFlags(int bits) throws ByteCodeException {
        return parse(bits, FieldAccessFlag.class);
    }

    /**
     * tries to find access flags in the passed 2-byte block.
     * 
     * @param bits
     *            the 2-bytes to check for access flags
     * @return a new collection containing all detected {@link MethodAccessFlag}
     *         s.
     * @throws ByteCodeException
     *             is thrown in case the passed value doesn't fit into 2 bytes.
     */
    public static Collection<MethodAccessFlag> parseMethodAccessFlags(int bits) throws ByteCodeException {
        return parse(bits, MethodAccessFlag.class);
    }

    /**
     * tries to find access flags in the passed 2-byte block.
     * 
     * @param bits
     *            the 2-bytes to check for access flags
     * @return a new collection containing all detected
     *         {@link InnerClassAccessFlag}s.
     * @throws ByteCodeException
     *             is thrown in case the passed value doesn't fit into 2 bytes.
     */
    public static Collection<InnerClassAccessFlag> parseInnerClassAccessFlags(int bits) throws ByteCodeException {
        return parse(bits, InnerClassAccessFlag.class);
    }
}
