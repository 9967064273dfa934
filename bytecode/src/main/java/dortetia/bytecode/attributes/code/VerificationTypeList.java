/*
 * Holds an ordered list of verification types for a stack map frame, capped at a limit that is
 * 65535 by default. add enforces the cap, getSize gives the entry count as a u2, and getLength
 * sums the byte size of each entry. write emits the entries back to back without the count.
 * Iteration and getList expose read-only views, and add(ConstantPool) registers the constant-pool
 * operands of every entry.
 */
package dortetia.bytecode.attributes.code;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import dortetia.bytecode.ByteCodeWritable;
import dortetia.bytecode.U2;
import dortetia.bytecode.U4;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.ConstantPoolAddable;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.util.UnmodifiableIterator;

/**
 * abstraction over list giving out typed iterators
 */
public final class VerificationTypeList implements ByteCodeWritable, Iterable<VerificationType>, ConstantPoolAddable
{

  /**
   * Maximum entry count; 65535 is the largest value a u2 count can hold.
   */
  private final int limit;
  private final List<VerificationType> types;

  VerificationTypeList(int limit)
  {
    this(new ArrayList(), limit);
  }

  VerificationTypeList()
  {
    this(65535);
  }

  VerificationTypeList(List<VerificationType> types)
  {
    // Stores the given list itself, not a copy, and does not check its size against the limit.
    this(types, 65535);
  }

  VerificationTypeList(List<VerificationType> types, int limit)
  {
    this.types = types;
    this.limit = limit;
  }

  public U4 getLength() throws ByteCodeException
  {
    int len = 0;
    for (VerificationType type : types)
    {
      // Example: Integer then Object gives 1 + 3 = 4 bytes.
      len += type.getLength().getValue();
    }
    return new U4(len);
  }

  public U2 getSize() throws ByteCodeException
  {
    return new U2(types.size());
  }

  public boolean isEmpty()
  {
    return types.isEmpty();
  }

  public void add(VerificationType type) throws ByteCodeException
  {
    // Throws once the list already holds limit entries.
    if (types.size() < limit)
    {
      types.add(type);
    }
    else
    {
      throw new ByteCodeException("VerificationTypeList size exceeded: " + limit);
    }
  }

  public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException
  {
    for (VerificationType type : types)
    {
      type.write(out, cpool);
    }
  }

  public Iterator<VerificationType> iterator()
  {
    return new UnmodifiableIterator<>(types.iterator());
  }

  public List<VerificationType> getList()
  {
    return Collections.unmodifiableList(types);
  }

  public void add(ConstantPool cpool) throws ByteCodeException
  {
    for (VerificationType type : this)
    {
      type.add(cpool);
    }
  }
}
