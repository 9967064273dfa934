/*
 * Represents one verification_type_info entry of a stack map frame: a VariableInfo tag plus, for
 * Object and Uninitialized, an operand. Kinds without an argument come from shared instances,
 * while makeObject and makeUninitialized build new ones. The valueOf overloads map field
 * descriptors, ClassInfo values and reflective classes onto these factories. write emits the tag
 * and then the operand's index, getLength takes the size from the tag, and add registers an
 * Object's class operand in the constant pool. Equality compares tag and operand, so separately
 * built entries for the same class compare equal.
 */
package dortetia.bytecode.attributes.code;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Objects;

import dortetia.bytecode.ByteCodeWritable;
import dortetia.bytecode.OpCode;
import dortetia.bytecode.Operand;
import dortetia.bytecode.U4;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.ConstantPoolAddable;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.exceptions.ByteCodeException;

public final class VerificationType implements ByteCodeWritable, ConstantPoolAddable
{

  //frozen instances
  private static final VerificationType top = new VerificationType(VariableInfo.Top);
  private static final VerificationType integer = new VerificationType(VariableInfo.Integer);
  private static final VerificationType _float = new VerificationType(VariableInfo.Float);
  private static final VerificationType _long = new VerificationType(VariableInfo.Long);
  private static final VerificationType _double = new VerificationType(VariableInfo.Double);
  private static final VerificationType _null = new VerificationType(VariableInfo.Null);
  private static final VerificationType uninitializedThis = new VerificationType(VariableInfo.UninitializedThis);
  /**
   * Null when built from the tag-only constructor or from a null ClassInfo; otherwise it is the
   * class or the creating instruction.
   */
  private final Operand arg;
  private final VariableInfo tag;

  private VerificationType(VariableInfo tag, Operand arg)
  {
    this.tag = tag;
    this.arg = arg;
  }

  VerificationType(VariableInfo tag)
  {
    this(tag, null);
  }

  VerificationType(ClassInfo className)
  {
    // A null class gives the Null tag with no operand, so makeObject(null) equals makeNull().
    this(className == null ? VariableInfo.Null : VariableInfo.Object, className);
  }

  VerificationType(JVMInstruction newInstr) throws ByteCodeException
  {
    this(VariableInfo.Uninitialized, newInstr);
    // Checked after the delegating call because this(...) must come first; any instruction other
    // than new, anewarray or newarray is rejected.
    final OpCode opcode = newInstr.opcode();
    if (opcode != OpCode.vm_new && opcode != OpCode.anewarray && opcode != OpCode.newarray)
    {
      throw new ByteCodeException(VariableInfo.Uninitialized + " has to point to a new operation");
    }
  }

  public static VerificationType makeTop()
  {
    return top;
  }

  public static VerificationType makeInteger()
  {
    return integer;
  }

  public static VerificationType makeFloat()
  {
    return _float;
  }

  public static VerificationType makeDouble()
  {
    return _double;
  }

  public static VerificationType makeLong()
  {
    return _long;
  }

  public static VerificationType makeNull()
  {
    return _null;
  }

  public static VerificationType makeUninitializedThis()
  {
    return uninitializedThis;
  }

  public static VerificationType makeObject(ClassInfo type)
  {
    return new VerificationType(type);
  }

  public static VerificationType makeUninitialized(JVMInstruction newInstr) throws ByteCodeException
  {
    return new VerificationType(newInstr);
  }

  /**
   * Factory method for VerificationType
   */
  public static VerificationType valueOf(FieldDescriptor type) throws ByteCodeException
  {
    // boolean, byte, short, char and int all map to the Integer tag, since the verifier treats
    // them as int; void has no stack map form.
    if (type.isPrimitive())
    {
      switch (type.getBaseType())
      {
        case Void:
          throw new ByteCodeException("void is not valid in a stack map frame");
        case Boolean:
        case Byte:
        case Short:
        case Char:
        case Int:
          return makeInteger();
        case Long:
          return makeLong();
        case Float:
          return makeFloat();
        case Double:
          return makeDouble();
        default:
          throw new RuntimeException("unreachable statement reached");
      }
    }
    else
    {
      // A reference descriptor whose class name is "null" maps to the Null tag rather than to an
      // Object entry.
      if (type.getClassInfo().getClassName().equals("null"))
      {
        return makeNull();
      }
      else
      {
        return makeObject(type.getClassInfo());
      }
    }
  }

  public static VerificationType valueOf(ClassInfo type) throws ByteCodeException
  {
    if (type.isPrimitive())
    {
      // Names are matched as strings; a name outside these cases throws RuntimeException.
      switch (type.getClassName())
      {
        case "void":
          throw new ByteCodeException("void is not valid in a stack map frame");
        case "boolean":
        case "byte":
        case "short":
        case "char":
        case "int":
          return makeInteger();
        case "long":
          return makeLong();
        case "float":
          return makeFloat();
        case "double":
          return makeDouble();
        case "null":
          return makeNull();
        default:
          throw new RuntimeException("unreachable statement reached");
      }
    }
    else
    {
      return makeObject(type);
    }
  }

  public static VerificationType valueOf(Class<?> cl) throws ByteCodeException
  {
    // Reference classes, arrays included, become Object entries through ClassInfo.fromClass.
    if (!cl.isPrimitive())
    {
      return makeObject(ClassInfo.fromClass(cl));
    }
    else
    {
      if (cl.isPrimitive())
      {
        if (cl.equals(Void.TYPE))
        {
          throw new ByteCodeException("void is not valid in a stack map frame");
        }

        if (cl.equals(Boolean.TYPE))
        {
          return makeInteger();
        }
        if (cl.equals(Byte.TYPE))
        {
          return makeInteger();
        }
        if (cl.equals(Short.TYPE))
        {
          return makeInteger();
        }
        if (cl.equals(Character.TYPE))
        {
          return makeInteger();
        }
        if (cl.equals(Integer.TYPE))
        {
          return makeInteger();
        }
        if (cl.equals(Float.TYPE))
        {
          return makeFloat();
        }
        if (cl.equals(Long.TYPE))
        {
          return makeLong();
        }
        if (cl.equals(Double.TYPE))
        {
          return makeDouble();
        }
      }
    }
    throw new RuntimeException("unreachable statement reached!");
  }

  public VariableInfo getTag()
  {
    return tag;
  }

  public Operand getOperand()
  {
    return arg;
  }

  public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException
  {
    // One tag byte, then, when an operand is present, its index as written by writeIndex.
    tag.write(out, cpool);
    if (arg != null)
    {
      arg.writeIndex(out, cpool);
    }
  }

  public U4 getLength()
  {
    // Size comes from the tag alone: 1, or 3 for Object and Uninitialized.
    return tag.getLength();
  }

  @Override
  public String toString()
  {
    if (arg != null)
    {
      return tag + ": " + arg;
    }
    else
    {
      return tag.toString();
    }
  }

  public void add(ConstantPool cpool) throws ByteCodeException
  {
    // Only Object operands are constant-pool entries; an Uninitialized operand is an instruction
    // and is skipped.
    if (getTag() == VariableInfo.Object)
    {
      ((ConstantPoolAddable) arg).add(cpool);
    }
  }

  @Override
  public int hashCode()
  {
    int hash = 3;
    // Combines operand and tag the same way equals compares them, so equal values hash alike.
    hash = 97 * hash + Objects.hashCode(this.arg);
    hash = 97 * hash + (this.tag != null ? this.tag.hashCode() : 0);
    return hash;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj instanceof VerificationType)
    {
      VerificationType other = (VerificationType) obj;
      if (tag == other.tag)
      {
        // Two non-null operands compare by equals; otherwise the operands match only when both are
        // null.
        if (arg != null && other.arg != null)
        {
          return arg.equals(other.arg);
        }
        else
        {
          return arg == other.arg;
        }
      }
    }
    return false;
  }
}
