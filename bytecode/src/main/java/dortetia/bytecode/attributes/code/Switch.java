/*
 * Builds a JVM switch instruction from integer case keys mapped to branch targets, choosing
 * between lookupswitch and tableswitch by comparing their encoded sizes. Cases can be added until
 * validate or write locks the instruction. The first validate picks the opcode and fixes low and
 * high, and every validate aligns the operands with padding. getLength reports the size from the
 * current opcode and padding, and write emits the opcode, the padding, the default offset and the
 * case data in the chosen layout.
 */
package dortetia.bytecode.attributes.code;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import dortetia.bytecode.OpCode;
import dortetia.bytecode.Operand;
import dortetia.bytecode.S4;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.exceptions.ByteCodeException;

public final class Switch extends JVMInstruction
{

  /**
   * Largest ratio of tableswitch size to lookupswitch size for which tableswitch is picked.
   */
  private static final float DEFAULT_MAX_OVERHEAD = 1.15f;
  private float maxOverhead = DEFAULT_MAX_OVERHEAD;
  private Operand defaultTarget;

  /**
   * Keys are kept sorted, so firstKey and lastKey give low and high, and lookupswitch pairs come
   * out in ascending key order.
   */
  SortedMap<Integer, Operand> table = new TreeMap();

  /**
   * Bytes between the opcode and the default offset, 0 to 3, set by validate.
   */
  private int padding = 0;
  /**
   * Set by validate or write; once true, addCase throws.
   */
  private boolean locked = false;
  private OpCode opcode = OpCode.lookupswitch;
  private int low = 0;
  private int high = 0;
  /**
   * True until the first validate has chosen the opcode, so that choice and low/high are made only
   * once.
   */
  private boolean checkCompact = true;

  public Switch()
  {
    defaultTarget = null;
  }

  public Switch(float maxOverhead)
  {
    defaultTarget = null;
    this.maxOverhead = maxOverhead;
  }

  public Switch(JVMInstruction defaultTarget)
  {
    this.defaultTarget = defaultTarget;
  }

  public Switch(Label defaultTarget)
  {
    this.defaultTarget = defaultTarget;
  }

  public Switch(Label defaultTarget, float maxOverhead)
  {
    this.defaultTarget = defaultTarget;
    this.maxOverhead = maxOverhead;
  }

  public Switch(JVMInstruction defaultTarget, float maxOverhead)
  {
    this.defaultTarget = defaultTarget;
    this.maxOverhead = maxOverhead;
  }

  int getLength() throws ByteCodeException
  {
    switch (opcode)
    {
      case lookupswitch:
        // One opcode byte, then the alignment padding, then the operand body.
        return lookupSize(table) + padding + 1;
      case tableswitch:
      default:
        return tableSize(high, low) + padding + 1;
    }
  }

  private static int lookupSize(Map<?, ?> table)
  {
    // The default offset and the pair count take 4 bytes each, then 8 bytes per key/offset pair;
    // three cases give 8 + 24 = 32.
    return 8 + (4 + 4) * table.size();
  }

  private static int tableSize(int high, int low)
  {
    // Default, low and high take 12 bytes, then one 4-byte offset per key in low..high, gaps
    // included; keys 1 to 5 give 12 + 20 = 32.
    return 12 + 4 * (high - low + 1);
  }

  public OpCode opcode() throws ByteCodeException
  {
    return opcode;
  }

  protected Collection<Operand> operands()
  {
    return table.values();
  }

  int getLocalModifier()
  {
    return 0;
  }

  int getPush()
  {
    return 0;
  }

  int getPop()
  {
    // Pops the int key that is compared against the cases.
    return 1;
  }

  boolean validate(ConstantPool cpool) throws ByteCodeException
  {
    locked = true;
    boolean ret = true;
    // An empty table makes firstKey throw NoSuchElementException here.
    if (checkCompact)
    {
      low = table.firstKey();
      high = table.lastKey();
      if (checkCompact(table, high, low))
      {
        opcode = OpCode.tableswitch;
        // Switching the opcode changes the length, so this call reports false.
        ret = false;
      }
      else
      {
        ret = true;
      }
      checkCompact = false;
    }
    // Position of the first byte after the opcode, where the padding starts.
    long address = getAddress(cpool) + 1;

    // operands must start on a 4-byte boundary
    if ((address + padding) % 4 != 0)
    {
      if (address % 4 == 0)
      {
        padding = 0;
      }
      else
      {
        // Example: address 13 gives 13 % 4 = 1, so padding is 3 and the operands start at 16.
        padding = (int) (4 - (address % 4));
      }
      // Padding changed, so report false; a later call at the same address passes the check above
      // and returns ret.
      return false;
    }
    return ret;
  }

  private boolean checkCompact(Map<?, ?> table, int high, int low)
  {
    // Two or fewer cases always stay lookupswitch. Keys 1, 2, 3, 5 give 32 / 40 = 0.8, within the
    // default 1.15, so tableswitch is used; keys 1, 100, 200 give 812 / 32, far above it.
    if (table.size() > 2)
    {
      int tsize = tableSize(high, low);
      int lsize = lookupSize(table);
      float overhead = (float) tsize / lsize;
      return overhead <= maxOverhead;
    }
    return false;
  }

  public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException
  {
    locked = true;
    opcode.write(out, cpool);
    switch (opcode)
    {
      case lookupswitch:
        for (int i = 0; i < padding; i++)
        {
          OpCode.nop.write(out, cpool);
        }
        diffS4(defaultTarget, cpool).write(out, cpool);
        // Pair count, then each key with its offset in ascending key order.
        out.writeInt(table.size());
        for (Map.Entry<Integer, Operand> entry : table.entrySet())
        {
          out.writeInt(entry.getKey());
          diffS4(entry.getValue(), cpool).write(out, cpool);
        }
        break;
      case tableswitch:
      default:
        for (int i = 0; i < padding; i++)
        {
          OpCode.nop.write(out, cpool);
        }
        S4 defaultOffset = diffS4(defaultTarget, cpool);
        defaultOffset.write(out, cpool);
        out.writeInt(low);
        out.writeInt(high);
        for (int i = low; i <= high; i++)
        {
          // Keys inside the range that have no case reuse the default offset.
          Operand target = table.get(i);
          if (target != null)
          {
            diffS4(target, cpool).write(out, cpool);
          }
          else
          {
            defaultOffset.write(out, cpool);
          }
        }
    }
  }

  public void setDefaultCase(Label label)
  {
    this.defaultTarget = label;
  }

  public void setDefaultCase(JVMInstruction defaultTarget)
  {
    this.defaultTarget = defaultTarget;
  }

  public void addCase(int key, JVMInstruction branchTarget)
  {
    if (!locked)
    {
      table.put(key, branchTarget);
    }
    else
    {
      throw new RuntimeException("Switch is locked.");
    }
  }

  public void addCase(int key, Label branchTarget)
  {
    if (!locked)
    {
      table.put(key, branchTarget);
    }
    else
    {
      throw new RuntimeException("Switch is locked.");
    }
  }
}
