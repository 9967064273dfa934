/*
 * Holds class-file header constants: the magic number as a U4, a Java 7 minor/major pair as U2
 * values, and an enum of major version numbers that writes itself as a two-byte big-endian value.
 * The constants use the U4(Long) and U2(short) constructors, which throw only unchecked exceptions
 * and so can run in these static initializers.
 */
package dortetia.bytecode;

import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.exceptions.ByteCodeException;

public class VersionConstants
{
    public static final U4 JAVA_MAGIC = new U4(new Long(0xcafebabeL));
    public static final U2 J7_MINOR = new U2((short)0);
    public static final U2 J7_MAJOR = new U2((short)51);
    
    public static final int MAX_CODE_LENGTH = 0xfffe;
    
    /**
     * Each entry carries its major number as a U2; Unknown carries 0.
     */
    public static enum JavaMajorVersion implements ByteCodeWritable
    {
        Java11_0(55), 
        Java10_0(54), 
        Java9_0(53), 
        Java8_0(52),
        Java7_0(51), 
        Java6_0(50), 
        Java5_0(49), Java1_4(48), Java1_3(47), Java1_2(46), Java1_1(45),
        Unknown(0);
        public final U2 value;

        /**
         * The cast to short cannot change any listed number, since the largest is 55.
         */
        private JavaMajorVersion(int major)
        {
            value = new U2((short)major);
        }

        @Override
        public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException
        {
            value.write(out, cpool);
        }

        /**
         * Maps a major number to its entry: 52 gives Java8_0. Any unlisted number, such as 56 or
         * 44, gives Unknown, which writes 0 rather than the input.
         */
        public static JavaMajorVersion getByValue(int val)
        {
            switch (val)
            {
                case 55: return Java11_0;
                case 54: return Java10_0;
                case 53: return Java9_0;
                case 52: return Java8_0;
                case 51: return Java7_0;
                case 50: return Java6_0;
                case 49: return Java5_0;
                case 48: return Java1_4;
                case 47: return Java1_3;
                case 46: return Java1_2;
                case 45: return Java1_1;
                default: return Unknown;
            }
        }
    }
}
