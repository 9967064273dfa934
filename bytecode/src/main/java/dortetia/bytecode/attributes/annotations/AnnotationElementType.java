/*
 * Lists the element-value tags, pairing each tag character with the Java classes allowed as its
 * payload or as a requested value type. parse turns a tag byte read from a stream back into a
 * constant, write emits the character as one byte, and isCorrectDataType tests a class for exact
 * membership in the list. ElementValue relies on all three when it reads, writes, builds and
 * converts values.
 */
package dortetia.bytecode.attributes.annotations;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import dortetia.bytecode.ByteCodeWritable;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.DoubleInfo;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.FloatInfo;
import dortetia.bytecode.cpool.IntegerInfo;
import dortetia.bytecode.cpool.LongInfo;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;

public enum AnnotationElementType implements ByteCodeWritable {
   Byte('B', java.lang.Byte.class, IntegerInfo.class),
   Char('C', java.lang.Character.class, IntegerInfo.class),
   Double('D', java.lang.Double.class, DoubleInfo.class),
   Float('F', java.lang.Float.class, FloatInfo.class),
   Int('I', Integer.class, IntegerInfo.class),
   Long('J', java.lang.Long.class, LongInfo.class),
   Short('S', java.lang.Short.class, IntegerInfo.class),
   Boolean('Z', java.lang.Boolean.class, IntegerInfo.class),
   String('s', java.lang.String.class, Utf8Info.class),
   /**
    * The membership test is exact, so a concrete enum class does not match java.lang.Enum here;
    * ElementValue.getValue admits enum classes separately.
    */
   Enum('e', ElementValue.EnumDescr.class, java.lang.Enum.class),
   Class('c', FieldDescriptor.class),
   Annotation('@', Annotation.class),
   /**
    * Interfaces are listed, so a concrete list class such as ArrayList does not pass
    * isCorrectDataType for this tag.
    */
   Array('[', List.class, Collection.class);
   
   private final char value;
   private final Collection<Class<?>> type;
   
   /**
    * The first argument is the tag character and every further argument is an allowed class, kept
    * in the order given.
    */
   private AnnotationElementType(char value, Class<?>... type) {
      this.value = value;
      this.type = Arrays.asList(type);
   }
   
   public char getValue() {
      return value;
   }
   
   public Collection<Class<?>> getTypes() {
      return type;
   }
   
   public boolean isCorrectDataType(Class<?> type) {
      // Uses equality, not assignability: isCorrectDataType(Integer.class) is true for Int but
      // false for Long.
      return this.type.contains(type);
   }
   
   /**
    * Covers the same thirteen characters as the constants; any other byte read from a stream ends
    * parsing with ByteCodeException.
    */
   public static AnnotationElementType parse(char c) throws ByteCodeException {
      switch (c) {
         case 'B': return Byte;
         case 'C': return Char;
         case 'D': return Double;
         case 'F': return Float;
         case 'I': return Int;
         case 'J': return Long;
         case 'S': return Short;
         case 'Z': return Boolean;
         case '@': return Annotation;
         case 'c': return Class;
         case 's': return String;
         case 'e': return Enum;
         case '[': return Array;
         default: 
            throw new ByteCodeException("unknown annotation element type " + c);
      }
   }

   public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
      // writeByte keeps the low 8 bits of the char, and every tag here is a single-byte ASCII
      // character.
      out.writeByte(value);
   }

}
