/*
 * Represents one annotation element value as a tag from AnnotationElementType plus a payload that
 * can register itself with a constant pool. The typed constructors wrap Java values in pool
 * entries, read parses the tag and then the payload chosen by that tag, recursing for arrays and
 * nested annotations, and write emits the tag byte followed by the payload's writeIndex output.
 * getValue turns a payload back into a Java value of the requested class, and getLength reports
 * the encoded size that Annotation and AnnotationDefault add into their own lengths. EnumDescr and
 * ElementValueList are the payload types for the enum and array tags.
 */
package dortetia.bytecode.attributes.annotations;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import dortetia.bytecode.ByteCodeWritable;
import dortetia.bytecode.IndexWritable;
import dortetia.bytecode.U2;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.ConstantPoolAddable;
import dortetia.bytecode.cpool.DoubleInfo;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.FloatInfo;
import dortetia.bytecode.cpool.IntegerInfo;
import dortetia.bytecode.cpool.LongInfo;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.exceptions.MalformedClassNameException;
import dortetia.bytecode.exceptions.UTFOutOfBoundsException;
import dortetia.bytecode.util.Tools;

/**
 * A value for an annotation element. 
 */
public class ElementValue implements ByteCodeWritable, ConstantPoolAddable {
   
   /**
    * A helper class to store enum descriptors.
    */
   public static class EnumDescr implements ConstantPoolAddable, IndexWritable {
      
      /**
       * The enum's type descriptor, written as the first of the two indices an enum value carries.
       */
      public final FieldDescriptor typeName;
      public final Utf8Info constName;
      
      /**
       * Wrapping the constant name may throw UTFOutOfBoundsException.
       */
      private EnumDescr(FieldDescriptor typeName, String constName) throws UTFOutOfBoundsException {
         this.typeName = typeName;
         this.constName = new Utf8Info(constName);
      }
      
      private EnumDescr(FieldDescriptor typeName, Utf8Info constName) {
         this.typeName = typeName;
         this.constName = constName;
      }
      
      public void add(ConstantPool cpool) throws ByteCodeException {
         typeName.add(cpool);
         constName.add(cpool);
      }

      public FieldDescriptor getType() {
         return typeName;
      }
      
      public Utf8Info getConst() {
         return constName;
      }
      
      public String getConstString() {
         return constName.getValue();
      }      
      
      public void writeIndex(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
         // Delegating to write means an enum payload contributes two 2-byte indices, which is why
         // getLength counts 5 bytes: tag, type and name.
         write(out, cpool);
      }
      
      public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
         typeName.writeIndex(out, cpool);
         constName.writeIndex(out, cpool);
      }

      public String toString() {
         return "type=" + typeName + ", name=" + constName.getValue();
      }
   }
   
   /**
    * A helper list to store the values of arrays. This list is immutable.
    */
   public static class ElementValueList implements List<ElementValue>, ConstantPoolAddable, IndexWritable {

      private static final long serialVersionUID = 1L;
      private final List<ElementValue> list;
      
      private ElementValueList(ElementValue[] arr) {
         // Arrays.asList is backed by the given array and fixed in size, so add and remove cannot
         // change its length.
         this.list = Arrays.asList(arr);
      }

      public void add(ConstantPool cpool) throws ByteCodeException {
         for (ElementValue val : this) {
            val.add(cpool);
         }
      }
      
      public void writeIndex(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
         // An array payload is written inline as its count followed by each full value, not as a
         // pool index.
         write(out, cpool);
      }

      public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
         // The element count is a 2-byte unsigned value.
         new U2(size()).write(out, cpool);
         for (ElementValue val : this) {
            val.write(out, cpool);
         }
      }

      public String toString() {
         StringBuilder buf = new StringBuilder();
         for (ElementValue v : this) {
            buf.append(v).append(", ");
         }
         // strip the trailing ", " separator
         if (!isEmpty()) {
            // Both deletions drop the trailing ", " after the last element; an empty list has
            // none, hence the guard.
            buf.deleteCharAt(buf.length() - 1);
            buf.deleteCharAt(buf.length() - 1);
         }
         return buf.toString();
      }
      
      public int size() {
         return list.size();
      }

      public boolean isEmpty() {
         return list.isEmpty();
      }

      public boolean contains(Object o) {
         return list.contains(o);
      }

      public Iterator<ElementValue> iterator() {
         return list.iterator();
      }

      public Object[] toArray() {
         return list.toArray();
      }

      public <T> T[] toArray(T[] a) {
         return list.toArray(a);
      }

      public boolean add(ElementValue e) {
         // This method and the other mutators on the list itself throw instead of delegating to
         // the backing list.
         throw new UnsupportedOperationException("this list is unmodifiable");
      }

      public boolean remove(Object o) {
         throw new UnsupportedOperationException("this list is unmodifiable");
      }

      public boolean containsAll(Collection<?> c) {
         return list.containsAll(c);
      }

      public boolean addAll(Collection<? extends ElementValue> c) {
         throw new UnsupportedOperationException("this list is unmodifiable");
      }

      public boolean addAll(int index, Collection<? extends ElementValue> c) {
         throw new UnsupportedOperationException("this list is unmodifiable");
      }

      public boolean removeAll(Collection<?> c) {
         throw new UnsupportedOperationException("this list is unmodifiable");
      }

      public boolean retainAll(Collection<?> c) {
         throw new UnsupportedOperationException("this list is unmodifiable");
      }

      public void clear() {
         throw new UnsupportedOperationException("this list is unmodifiable");
      }

      public ElementValue get(int index) {
         return list.get(index);
      }

      public ElementValue set(int index, ElementValue element) {
         throw new UnsupportedOperationException("this list is unmodifiable");
      }

      public void add(int index, ElementValue element) {
         throw new UnsupportedOperationException("this list is unmodifiable");
      }

      public ElementValue remove(int index) {
         throw new UnsupportedOperationException("this list is unmodifiable");
      }

      public int indexOf(Object o) {
         return list.indexOf(o);
      }

      public int lastIndexOf(Object o) {
         return list.lastIndexOf(o);
      }

      public ListIterator<ElementValue> listIterator() {
         return list.listIterator();
      }

      public ListIterator<ElementValue> listIterator(int index) {
         return list.listIterator(index);
      }

      public List<ElementValue> subList(int fromIndex, int toIndex) {
         return list.subList(fromIndex, toIndex);
      }

   }
   
   /**
    * Its concrete class depends on tag: IntegerInfo for the five int-like tags, LongInfo,
    * FloatInfo, DoubleInfo, Utf8Info, FieldDescriptor, Annotation, EnumDescr or ElementValueList.
    */
   private final ConstantPoolAddable value;
   private final AnnotationElementType tag;
   
   public ElementValue(boolean value) {
      // Boolean, byte, short and char values are all held in an IntegerInfo; only the tag tells
      // getValue which type to return.
      this.value = new IntegerInfo(value);
      this.tag = AnnotationElementType.Boolean;
   }
   
   public ElementValue(byte value) {
      this.value = new IntegerInfo(value);
      this.tag = AnnotationElementType.Byte;
   }

   public ElementValue(short value) {
      this.value = new IntegerInfo(value);
      this.tag = AnnotationElementType.Short;
   }

   public ElementValue(char value) {
      this.value = new IntegerInfo(value);
      this.tag = AnnotationElementType.Char;
   }
   
   public ElementValue(int value) {
      this.value = new IntegerInfo(value);
      this.tag = AnnotationElementType.Int;
   }
   
   public ElementValue(long value) {
      this.value = new LongInfo(value);
      this.tag = AnnotationElementType.Long;
   }
   
   public ElementValue(float value) {
      this.value = new FloatInfo(value);
      this.tag = AnnotationElementType.Float;
   }
   
   public ElementValue(double value) {
      this.value = new DoubleInfo(value);
      this.tag = AnnotationElementType.Double;
   }
   
   public ElementValue(String value) throws UTFOutOfBoundsException {
      this.value = new Utf8Info(value);
      this.tag = AnnotationElementType.String;
   }
   
   public ElementValue(FieldDescriptor value) {
      this.value = value;
      this.tag = AnnotationElementType.Class;
   }
   
   public ElementValue(Annotation value) {
      this.value = value;
      tag = AnnotationElementType.Annotation;
   }
   
   public ElementValue(ElementValue... values) {
      // The varargs array becomes the backing store of an ElementValueList, so an empty call gives
      // an empty array value.
      this.value = new ElementValueList(values);
      tag = AnnotationElementType.Array;
   }
   
   /**
    * The descriptor is built from the constant's declaring enum class, and name() supplies the
    * constant name.
    */
   public ElementValue(Enum<?> value) throws MalformedClassNameException, ByteCodeException {
      // getDeclaringClass is used instead of getClass because a constant with its own body is an
      // anonymous subclass whose class is not the enum type itself.
      this.value = new EnumDescr(FieldDescriptor.fromClass(value.getDeclaringClass()), value.name());
      tag = AnnotationElementType.Enum;
   }
   
   public ElementValue(AnnotationElementType tag, ConstantPoolAddable value) {
      // The payload's exact runtime class must be listed for the tag, so an IntegerInfo with tag
      // Int passes while a LongInfo with tag Int throws IllegalArgumentException; read builds its
      // values through this check.
      if (!tag.isCorrectDataType(value.getClass())) {
         throw new IllegalArgumentException("invalid data type " + value.getClass().getName() + " for annotation element type " + tag);
      }
      this.tag = tag;
      this.value = value;
   }
   
   @SuppressWarnings("unchecked")
   public <T> T getValue(Class<T> type) throws IllegalArgumentException {
      // A requested class passes if the tag lists it, or if the tag is Enum and the class is an
      // enum type; otherwise nothing is converted.
      if (!tag.isCorrectDataType(type) && (tag != AnnotationElementType.Enum || !type.isEnum())) {
         throw new IllegalArgumentException("invalid value type " + type.getName() + " for annotation element type " + tag);
      }
      
      // Requesting the payload's own class, such as IntegerInfo.class for an Int value, returns
      // the raw pool entry without any conversion.
      if (value.getClass().equals(type)) {
         return type.cast(value);
      }
      
      switch (tag) {
         case Boolean:
            IntegerInfo info = (IntegerInfo) value;
            // Any non-zero stored integer reads back as true.
            return type.cast(info.getIntegerValue() != 0);
         case Byte:
            info = (IntegerInfo) value;
            // The narrowing cast keeps the low 8 bits, so a stored 300 reads back as (byte) 44.
            return type.cast((byte) info.getIntegerValue());
         case Short:
            info = (IntegerInfo) value;
            return type.cast((short) info.getIntegerValue());
         case Char:
            info = (IntegerInfo) value;
            return type.cast((char) info.getIntegerValue());
         case Int:
            info = (IntegerInfo) value;
            return type.cast(info.getIntegerValue());
         case Long:
            LongInfo linfo = (LongInfo) value;
            return type.cast(linfo.getLongValue());
         case Double:
            DoubleInfo dinfo = (DoubleInfo) value;
            return type.cast(dinfo.getDoubleValue());
         case Float:
            FloatInfo finfo = (FloatInfo) value;
            return type.cast(finfo.getFloatValue());
         case String:
            Utf8Info sinfo = (Utf8Info) value;
            return type.cast(sinfo.getValue());
         case Array:
            // Only List or Collection pass the earlier check, and the ElementValueList itself is
            // returned.
            return type.cast(value);
         case Enum:
            EnumDescr descr = (EnumDescr) value;
            try {
               // The descriptor is resolved to a loaded Class and must equal the requested enum
               // class exactly.
               if (!descr.getType().getClassInfo().getAsClass().equals(type)) {
                  throw new IllegalArgumentException("incompatible enum types " + descr.getType().getClassInfo().getAsClass().getName() + " <-> " + type.getName());
               }
               String name = descr.getConstString();
               // The constant is found by a linear scan comparing name() with the stored name, so
               // a renamed constant ends in the exception below.
               for (Object a : type.getEnumConstants()) {
                  java.lang.Enum<?> e = (java.lang.Enum<?>) a;
                  if (e.name().equals(name)) {
                     return (T) a;
                  }
               }
               throw new IllegalArgumentException("no matching enum constant");
            } catch (ClassNotFoundException ex) {
               // A descriptor whose class cannot be loaded is reported with its slashes turned
               // into dots.
               throw new IllegalArgumentException("incompatible enum types " + descr.getType().getClassInfo().getClassName().replace('/', '.') + " <-> " + type.getName());
            }
         default:
            // Class and Annotation values succeed only through the exact-class return above; any
            // other requested type ends here.
            throw new IllegalArgumentException("no matching type");
      }
   }
   
   public AnnotationElementType getTag() {
      return tag;
   }
   
   public String toString() {
      return "ElementValue (" + tag + "): \n" + value;
   }

   int getLength() {
      switch (tag) {
         case Array:
            // 3 bytes are the tag and the 2-byte count, and each element adds its own length; two
            // ints give 3 + 3 + 3 = 9.
            int len = 3;
            ElementValueList vals = (ElementValueList) value;
            for (ElementValue val : vals) {
               len += val.getLength();
            }
            return len;
         case Enum:
            return 5;
         case Annotation:
            // A nested annotation is stored inline, so its full length plus the tag byte is
            // counted.
            return ((Annotation) value).getLength() + 1;
         default:
            // Every other tag is the tag byte plus one 2-byte pool index.
            return 3;
      }
   }
   
   public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
      // The tag byte always comes first; the payload's writeIndex then writes either an index or,
      // for enums and arrays, inline data.
      tag.write(out, cpool);
      ((IndexWritable) value).writeIndex(out, cpool);
   }

   public void add(ConstantPool pool) throws ByteCodeException {
      // Array payloads recurse through ElementValueList.add, so nested values reach the pool as
      // well.
      value.add(pool);
   }
   
   public static ElementValue read(DataInputStream in, ConstantPool cpool, int major, int minor) throws ByteCodeException, IOException {
      // parse throws for an unknown tag byte, so the switch below only ever sees one of the
      // thirteen constants.
      char tc = (char) in.readUnsignedByte();
      AnnotationElementType tag = AnnotationElementType.parse(tc);
      switch (tag) {
         case Array:
            int numValues = in.readUnsignedShort();
            ElementValue[] values = new ElementValue[numValues];
            for (int i = 0; i < numValues; i++) {
               // Each element is a complete element value with its own tag, so arrays may nest to
               // any depth the input has.
               values[i] = read(in, cpool, major, minor);
            }
            return new ElementValue(values);
         case Boolean:
         case Byte:
         case Char:
         case Short:
         case Int:
            // All five int-like tags share an IntegerInfo payload; keeping the parsed tag is what
            // lets getValue return the right Java type.
            return new ElementValue(tag, Tools.ccpt(cpool.get(in.readUnsignedShort()), IntegerInfo.class, cpool));
         case Double:
            return new ElementValue(tag, Tools.ccpt(cpool.get(in.readUnsignedShort()), DoubleInfo.class, cpool));
         case Float:
            return new ElementValue(tag, Tools.ccpt(cpool.get(in.readUnsignedShort()), FloatInfo.class, cpool));
         case Enum:
            // An enum value carries two indices, the type descriptor first and then the constant
            // name.
            FieldDescriptor type = Tools.ccpt(cpool.get(in.readUnsignedShort()), FieldDescriptor.class, cpool);
            Utf8Info name = Tools.ccpt(cpool.get(in.readUnsignedShort()), Utf8Info.class, cpool);
            return new ElementValue(tag, new EnumDescr(type, name));
         case Annotation:
            // A nested annotation is parsed inline from the stream rather than looked up in the
            // pool.
            return new ElementValue(tag, Annotation.read(in, cpool, major, minor));
         case String:
            return new ElementValue(tag, Tools.ccpt(cpool.get(in.readUnsignedShort()), Utf8Info.class, cpool));
         case Long:
            return new ElementValue(tag, Tools.ccpt(cpool.get(in.readUnsignedShort()), LongInfo.class, cpool));
         case Class:
            return new ElementValue(tag, Tools.ccpt(cpool.get(in.readUnsignedShort()), FieldDescriptor.class, cpool));
         default:
            throw new ByteCodeException("unknown element value tag: " + tc);
      }
   }
}
