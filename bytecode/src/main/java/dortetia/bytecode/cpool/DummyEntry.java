package dortetia.bytecode.cpool;

import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * Class to represent a dummy entry in the constant pool. This class is used
 * because Long and Double constants use 2 INDICES of the constant pool. The
 * first index contains an instance of a real entry (LongInfo or DoubleInfo)
 * while the following index contains an instance of this class.
 */
final class DummyEntry extends CPoolEntry {

   /**
    * Creates a new instance of this dummy entry.
    */
   DummyEntry() {
      super(CPoolTag.Dummy);
   }

   /**
    * @see CPoolEntry#write(java.io.DataOutputStream, dortetia.bytecode.cpool.ConstantPool)
    */
   @Override
   public void write(DataOutputStream out, ConstantPool cpool)
           throws IOException, ByteCodeException {
      // nothing to do here
   }

   /**
    * @see CPoolEntry#writeIndex(java.io.DataOutputStream, dortetia.bytecode.cpool.ConstantPool)
    */
   @Override
   public void writeIndex(DataOutputStream out, ConstantPool cpool)
           throws IOException, ByteCodeException {
      // A dummy slot is never a valid reference target, so any attempt to encode its index fails.
      throw new ByteCodeException("trying to write the index of a dummy entry");
   }

   /**
    * @see Object#toString()
    */
   @Override
   public String toString() {
      return "DummyEntry";
   }

   /**
    * @see Cloneable#clone()
    */
   @Override
   public DummyEntry clone() {
      // A dummy entry has no state of its own, so a fresh instance serves as the copy.
      return new DummyEntry();
   }
}
